// Stand-in for Minecraft's ModelPart (class_630): a baked model part, by its layer.
package net.minecraft;

public record class_630(class_5601 layer) {}
