/*
 * Defines an entity that keeps two synced values, a fixed level and a temporary flag, registered
 * with defaults 0 and false. setFixedLevel stores the level and rebuilds the visible name from it.
 * Saving writes both values under "FixedLevel" and "IsTemporary". Loading removes a temporary
 * instance outright; otherwise it restores the level and rebuilds the name.
 */
package com.example.cobblechallenge.entity;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class ChallengeNpcEntity extends class_1308 {
    /**
     * Holds the level shown in the name; 0 means no level and selects the fallback name.
     */
    private static final class_2940<Integer> FIXED_LEVEL = class_2945.method_12791(ChallengeNpcEntity.class, class_2943.field_13327);
    private static final class_2940<Boolean> IS_TEMPORARY = class_2945.method_12791(ChallengeNpcEntity.class, class_2943.field_13323);

    public ChallengeNpcEntity(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5971();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(FIXED_LEVEL, 0);
        builder.method_56912(IS_TEMPORARY, false);
    }

    public static class_5132.class_5133 createMobAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 6.0F));
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Temporary instances give one interaction result and all others give the other, so only
        // the flag decides the outcome.
        if (this.isTemporary()) return class_1269.field_5811;
        return class_1269.field_5812;
    }

    public int getFixedLevel() { return this.field_6011.method_12789(FIXED_LEVEL); }
    /**
     * The name is rebuilt on every set, so the displayed text always follows the latest level.
     */
    public void setFixedLevel(int level) { this.field_6011.method_12778(FIXED_LEVEL, level); this.updateDisplayName(); }
    public boolean isTemporary() { return this.field_6011.method_12789(IS_TEMPORARY); }
    public void setTemporary(boolean temp) { this.field_6011.method_12778(IS_TEMPORARY, temp); }

    private void updateDisplayName() {
        int level = getFixedLevel();
        // Level 5 gives "Challenge Lv 5"; 0 or any negative value gives "The Challenger".
        if (level > 0) {
            this.method_5665(class_2561.method_43470("Challenge Lv " + level).method_27692(class_124.field_1065));
        } else {
            this.method_5665(class_2561.method_43470("The Challenger").method_27692(class_124.field_1054));
        }
        this.method_5880(true);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Temporary NPCs are removed instead of being restored from saved data
        if (nbt.method_10545("IsTemporary") && nbt.method_10577("IsTemporary")) { this.method_31472(); return; }
        // If the key is missing, the tracked level keeps its default of 0, so the fallback name is
        // used.
        if (nbt.method_10545("FixedLevel")) this.field_6011.method_12778(FIXED_LEVEL, nbt.method_10550("FixedLevel"));
        // The level is written to the tracker directly rather than through setFixedLevel, so the
        // name must be rebuilt here.
        this.updateDisplayName();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // These keys must match the ones read when loading, or saved values would be lost.
        nbt.method_10569("FixedLevel", this.getFixedLevel());
        nbt.method_10556("IsTemporary", this.isTemporary());
    }

    @Override public boolean method_5655() { return true; }
    @Override public boolean method_17326() { return true; }
}
