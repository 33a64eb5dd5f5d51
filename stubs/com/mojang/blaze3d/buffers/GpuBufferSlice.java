/* Stand-in for Blaze3D's GPU buffer slice (the fog uniform handed to the sky pass). */
package com.mojang.blaze3d.buffers;

public class GpuBufferSlice {}
