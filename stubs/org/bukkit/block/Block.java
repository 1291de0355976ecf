// Stand-in for the server API: one block of the stand-in's flat world.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.VoxelShape;

public class Block {
    private final Map<List<Integer>, Material> blocks;
    private final List<Integer> position;

    public Block(Map<List<Integer>, Material> blocks, int x, int y, int z) {
        this.blocks = blocks;
        this.position = List.of(x, y, z);
    }

    /** Unless set, the ground below y 64 is STONE and everything else AIR. */
    public Material getType() {
        return blocks.getOrDefault(position, position.get(1) < 64 ? Material.STONE : Material.AIR);
    }

    public void setType(Material type) {
        blocks.put(position, type);
    }

    public int getX() { return position.get(0); }
    public int getY() { return position.get(1); }
    public int getZ() { return position.get(2); }

    /** A solid block fills its cell, a slab the lower half of it; the rest have no shape. */
    public VoxelShape getCollisionShape() {
        Material type = getType();
        return new VoxelShape(type.isSolid()
                ? List.of(new BoundingBox(0, 0, 0, 1, type == Material.STONE_SLAB ? 0.5 : 1, 1)) : List.of());
    }

    public boolean isPassable() {
        return !getType().isSolid();
    }
}
