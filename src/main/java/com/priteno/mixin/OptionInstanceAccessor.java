/*
 * Mixin generates a getter and a setter for field_37868 on class_7172. T is not checked, so the
 * caller must supply the option's own value type.
 */
package com.priteno.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7172.class)
public interface OptionInstanceAccessor<T> {

    @Accessor("field_37868")
    T priteno$getValue();

    @Accessor("field_37868")
    void priteno$setValue(T value);
}
