package com.zentelio.shaded.net.kyori.adventure.audience;

import org.jetbrains.annotations.ApiStatus;

/**
 * The message type for sending chat messages.
 *
 * @deprecated scheduled for removal
 */
@ApiStatus.ScheduledForRemoval(inVersion = "5.0.0")
@Deprecated
public enum MessageType  {

  /**
   * Chat message type.
   */
  @ApiStatus.ScheduledForRemoval(inVersion = "5.0.0")
  @Deprecated
  CHAT,
  /**
   * System message type.
   */
  @ApiStatus.ScheduledForRemoval(inVersion = "5.0.0")
  @Deprecated
  SYSTEM;
}
