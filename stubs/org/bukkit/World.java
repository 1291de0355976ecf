// Stand-in for the server API: a flat world of blocks, STONE below y 64 and AIR above unless set.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks, x, y, z);
    }

    /**
     * Walks the blocks along the ray, one boundary crossing at a time, and returns the point where
     * it enters the first solid, non-passable block within maxDistance, or null.
     */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance,
                                         FluidCollisionMode fluidMode, boolean ignorePassable) {
        Vector unit = direction.clone().normalize();
        double[] from = {start.getX(), start.getY(), start.getZ()};
        double[] step = {unit.getX(), unit.getY(), unit.getZ()};
        int[] block = new int[3];
        for (int i = 0; i < 3; i++) {
            block[i] = (int) Math.floor(from[i]);
        }
        double travelled = 0;
        while (travelled <= maxDistance) {
            Block current = getBlockAt(block[0], block[1], block[2]);
            if (current.getType().isSolid() && !current.isPassable()) {
                return new RayTraceResult(new Vector(from[0] + step[0] * travelled,
                        from[1] + step[1] * travelled, from[2] + step[2] * travelled));
            }
            int axis = -1;
            double next = Double.MAX_VALUE;
            for (int i = 0; i < 3; i++) {
                if (step[i] == 0) continue;
                double boundary = step[i] > 0 ? block[i] + 1 : block[i];
                double distance = (boundary - from[i]) / step[i];
                if (distance < next) {
                    next = distance;
                    axis = i;
                }
            }
            if (axis < 0) return null;
            travelled = next;
            block[axis] += step[axis] > 0 ? 1 : -1;
        }
        return null;
    }
}
