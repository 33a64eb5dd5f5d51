/* Stand-in for Minecraft's living entity: health, death, hurt time, jumping and the held item. */
package net.minecraft;

public class class_1309 extends class_1297 implements class_11566 {
    private final float maxHealth;
    private float health;
    public int hurtTime;
    public float field_6241, field_6259;
    private class_1799 mainHand = class_1799.field_8037;

    public class_1309(class_1937 world, String typeName, float width, float height, float maxHealth) {
        super(world, typeName, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public boolean method_29504() { return health <= 0f; }

    @Override
    public boolean method_5805() { return super.method_5805() && !method_29504(); }

    /** Takes damage: health drops, the hurt flash starts. */
    public void damage(float amount) {
        if (method_29504()) return;
        health = Math.max(0f, health - amount);
        hurtTime = 10;
    }

    /**
     * A fixed 0.42 upward speed; the game also applies jump boost, block factors and a sprint
     * push.
     */
    public void method_6043() { method_18800(method_18798().field_1352, 0.42, method_18798().field_1350); }
    public class_1799 method_6047() { return mainHand; }
    public void setMainHand(class_1799 stack) { mainHand = stack; }
    /**
     * Empty here; the game starts the arm swing.
     */
    public void method_6104(class_1268 hand) {}

    @Override
    public class_1309 method_72393() { return this; }

    @Override
    public void tick() {
        field_6259 = field_6241;
        field_6241 = method_36454();
        super.tick();
        if (hurtTime > 0) hurtTime--;
    }
}
