// Stand-in for the server API: one block of the stand-in's flat world.
package org.bukkit.block;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;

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

    public boolean isPassable() {
        return !getType().isSolid();
    }
}
