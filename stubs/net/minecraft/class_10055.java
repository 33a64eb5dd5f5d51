/* Stand-in for Minecraft's player render state: id, skin, cape (and its swing), held item and arm pose. */
package net.minecraft;

public class class_10055 extends class_10034 {
    public int field_53528;
    public boolean field_53532 = true;
    public float field_53536, field_53537, field_53538;
    public class_8685 field_53520 = new class_8685(class_7920.field_41123);
    public class_10444 field_55305 = new class_10444();
    public class_1799 field_63601 = class_1799.field_8037;
    public class_572.class_573 field_55304 = class_572.class_573.field_3410;
}
