/*
 * Immutable value for one stored preset: name, notify type, message.
 */
package com.selbelia.notifications.preset;

import com.selbelia.notifications.command.AdminNotifyCommands;

public record Preset(String name, AdminNotifyCommands.NotifyType type, String message) {}
