// Stand-in for Minecraft's MobEntity (class_1308): goals set up at construction, interactMob; nothing despawns, so persistence is not kept.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {}

    public void method_5971() {}
    public boolean method_17326() { return false; }

    public static class_5132.class_5133 method_26828() { return new class_5132.class_5133(); }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) { return method_5992(player, hand); }
}
