/* Stand-in for Minecraft's player: attack cooldown and action-bar messages. */
package net.minecraft;

public class class_1657 extends class_11890 {
    private int ticksSinceAttack = 100;

    public class_1657(class_1937 world, String typeName) { super(world, typeName); }

    /**
     * Fixed 12.5-tick cooldown; the game derives it from attack speed.
     */
    public float method_7261(float tickDelta) { return Math.min(1f, (ticksSinceAttack + tickDelta) / 12.5f); }
    public void resetAttackCooldown() { ticksSinceAttack = 0; }

    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().log("message: " + message.getString());
    }

    @Override
    public void tick() {
        ticksSinceAttack++;
        super.tick();
    }
}
