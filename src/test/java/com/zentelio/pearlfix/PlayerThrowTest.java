package com.zentelio.pearlfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.entity.Player;
import org.bukkit.entity.ThrowableProjectile;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerThrowTest extends ServerTest {
    private static final String PREFIX = "§8[§bPearlFix§8]§r ";
    private static final String VERY_CLOSE = "[bob] " + PREFIX + "§cYou are too close to a block to throw a pearl.\n";
    private static final String UNSAFE = "[bob] " + PREFIX + "§cThat pearl would put you inside a block.\n";

    @BeforeEach
    void players() throws Exception {
        enable();
        run("join staff pearlfix.staff", "join bob", "join vip pearlfix.bypass");
    }

    private static String staffNotice(String coords) {
        return "[staff] " + PREFIX + "§ebob tried to pearl into a block at " + coords + ".\n";
    }

    @Test
    void launchTowardABlockAtCheckDistanceIsCancelled() {
        // Bob throws along +z toward stone at z 2, within the 1.75 check distance, so the launch
        // is cancelled and the 40 ticks after it print nothing more.
        assertEquals(VERY_CLOSE, run("block 0 65 2 STONE", "throw bob 0.5 64 0.5 0 0", "tick 40"));
    }

    @Test
    void pearlWithABlockInItsLastMoveIsRemovedAndTheThrowerSentBackButOneArcingOverAWallIsNot() {
        // The stone sits at ground height below the arc, so this pearl flies on and lands at z 14.
        assertEquals("bob -> 0.5, 64.3, 14.0\n", run("block 0 64 2 STONE", "throw bob 0.5 64 0.5 0 0", "tick 40"));
        assertEquals("", run("throw bob 0.5 64 0.5 0 0", "tick 3"));
        // The second pearl is still in flight after 3 ticks. Stone placed in its path makes the
        // next tick's move enter a block, so bob is sent back to his throwing spot.
        assertEquals("bob -> 0.5, 64.0, 0.5\n" + UNSAFE + staffNotice("0.5, 65.4, 5.0"), run("block 0 65 4 STONE", "tick", "tick 40"));
    }

    @Test
    void pearlHittingInsideABlockIsCancelledAndReverted() {
        // Joining again replaces the bob from the setup with a fresh one at 0.5, 64, 0.5.
        Player bob = server.join("bob");
        ThrowableProjectile pearl = server.throwPearl(bob, bob.getLocation());
        run("tick", "block 0 65 2 STONE");
        ProjectileHitEvent hit = new ProjectileHitEvent(pearl);
        server.getPluginManager().callEvent(hit);
        assertTrue(hit.isCancelled() && pearl.isDead());
        assertEquals("bob -> 0.5, 64.0, 0.5\n" + UNSAFE + staffNotice("0.5, 65.6, 2.0"), run());
    }

    @Test
    void teleportIntoAWallIsRefusedAndOpenGroundIsNot() {
        assertEquals("bob -> 0.5, 64.3, 14.0\n", run("throw bob 0.5 64 0.5 0 0", "tick 40"));
        assertEquals(UNSAFE + "bob -> 0.5, 64.0, 0.8\n" + staffNotice("0.5, 65.5, 3.8"),
                run("block 0 65 4 STONE", "throw bob 0.5 64 0.8 0 0", "tick 5"));
        Player bob = server.join("bob");
        // The target is 0.5, 64.5, 3.7, on top of the slab placed next and beside the stone at z
        // 4. Standing there must not count as inside a block.
        PlayerTeleportEvent ontoSlabByWall = new PlayerTeleportEvent(bob, bob.getLocation(), bob.getLocation().add(0, 0.5, 3.2),
                PlayerTeleportEvent.TeleportCause.ENDER_PEARL);
        run("block 0 64 3 STONE_SLAB");
        server.getPluginManager().callEvent(ontoSlabByWall);
        assertFalse(ontoSlabByWall.isCancelled());
    }

    @Test
    void bypassIsNeverChecked() {
        assertEquals("vip -> 0.5, 65.6, 1.9\n", run("block 0 65 2 STONE", "throw vip 0.5 64 0.4 0 0", "tick 5"));
    }

    @Test
    void missingCheckDistanceIsWrittenBackAndUsed() throws Exception {
        Files.writeString(settings(), Files.readString(settings()).replaceAll("Check-Distance: .*\n", ""));
        run("pearlfix reload");
        assertEquals(VERY_CLOSE, run("block 0 65 2 STONE", "throw bob 0.5 64 0.5 0 0"));
        assertTrue(Files.readString(settings()).contains("Check-Distance: 1.75"));
    }
}
