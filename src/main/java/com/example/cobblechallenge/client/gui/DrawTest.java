/*
 * Calls the entity-drawing routine once, with fixed bounds, size, offset and mouse arguments.
 */
package com.example.cobblechallenge.client.gui;

import net.minecraft.class_1309;
import net.minecraft.class_332;
import net.minecraft.class_490;

public class DrawTest {
    public void test(class_332 ctx, class_1309 e)
    {
        class_490.method_2486(ctx,0,0,100,100,30,0.051f,10,10,e);
    }
}
