/*
 * Builds two Brigadier command trees, /notify and /prenotify, both gated by the same requires
 * predicate with argument 2. /notify tell|warn sends a typed message to selected players, /notify
 * preset looks up a stored preset and sends it the same way, and /prenotify set and remove edit
 * the presets held by PresetManager. Every send goes through executeNotify, which styles the chat
 * line and sound by NotifyType, adds a fixed action-bar notice and returns the number of players
 * reached.
 */
package com.selbelia.notifications.command;

import com.selbelia.notifications.preset.Preset;
import com.selbelia.notifications.preset.PresetManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Collection;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class AdminNotifyCommands {

    public enum NotifyType { TELL, WARN }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Under a preset name, the direct targets branch and the 'send' targets branch call
        // executePreset with the same arguments, so 'send' is only an optional filler word.
        LiteralArgumentBuilder<CommandSourceStack> notify = Commands.m_82127_("notify")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("tell").then(notifyTargetsAndMessage(NotifyType.TELL)))
                .then(Commands.m_82127_("warn").then(notifyTargetsAndMessage(NotifyType.WARN)))
                .then(Commands.m_82127_("preset")
                        // Either name followed by targets, or name + "send" + targets
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                        .executes(ctx -> executePreset(ctx, StringArgumentType.getString(ctx, "name"), EntityArgument.m_91477_(ctx, "targets"))))
                                .then(Commands.m_82127_("send")
                                        .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                                                .executes(ctx -> executePreset(ctx, StringArgumentType.getString(ctx, "name"), EntityArgument.m_91477_(ctx, "targets"))))))
                );

        LiteralArgumentBuilder<CommandSourceStack> prenotify = Commands.m_82127_("prenotify")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82127_("tell").then(presetSet(NotifyType.TELL)))
                        .then(Commands.m_82127_("warn").then(presetSet(NotifyType.WARN)))
                )
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("name", StringArgumentType.word())
                                .executes(ctx -> {
                                    // The lookup is case-insensitive because PresetManager
                                    // lowercases keys, and the command returns 1 on removal and 0
                                    // when no preset has that name.
                                    String name = StringArgumentType.getString(ctx, "name");
                                    if (PresetManager.removePreset(name)) {
                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Preset '" + name + "' removed").m_130940_(ChatFormatting.GREEN), true);
                                        return 1;
                                    } else {
                                        ctx.getSource().m_81352_(Component.m_237113_("Preset '" + name + "' not found").m_130940_(ChatFormatting.RED));
                                        return 0;
                                    }
                                })
                        )
                );

        dispatcher.register(notify);
        dispatcher.register(prenotify);
    }

    // Helper to build tell/warn branch with both optional 'send' and direct message execution
    private static ArgumentBuilder<CommandSourceStack, ?> notifyTargetsAndMessage(NotifyType type) {
        // Under 'targets', the literal 'send' and the greedy 'message' are siblings that end in
        // identical executeNotify calls. Because message is greedy it takes the rest of the line,
        // e.g. '/notify warn @a server restarting now' yields 'server restarting now'.
        return Commands.m_82129_("targets", EntityArgument.m_91470_())
                .then(Commands.m_82127_("send")
                        .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                                .executes(ctx -> executeNotify(ctx, type,
                                        EntityArgument.m_91477_(ctx, "targets"),
                                        StringArgumentType.getString(ctx, "message"))))
                )
                .then(Commands.m_82129_("message", StringArgumentType.greedyString())
                        .executes(ctx -> executeNotify(ctx, type,
                                EntityArgument.m_91477_(ctx, "targets"),
                                StringArgumentType.getString(ctx, "message"))));
    }

    // Build the 'set' branch: the last word of the greedy content is the name, the rest the message
    private static ArgumentBuilder<CommandSourceStack, ?> presetSet(NotifyType type) {
        // Example: content 'Server restarts in 5 minutes restart' is split at its last space into
        // message 'Server restarts in 5 minutes' and name 'restart'.
        return Commands.m_82129_("content", StringArgumentType.greedyString())
                .executes(ctx -> {
                    String content = StringArgumentType.getString(ctx, "content").trim();
                    int split = content.lastIndexOf(' ');
                    // No space at all (split is -1) means only one word was given, so either the
                    // name or the message is missing, and 0 reports that nothing was done.
                    if (split <= 0) {
                        ctx.getSource().m_81352_(Component.m_237113_("Usage: /prenotify set " + typeName(type) + " <message> <name>").m_130940_(ChatFormatting.RED));
                        return 0;
                    }
                    String message = content.substring(0, split).trim();
                    String name = content.substring(split + 1).trim();
                    // The message half is trimmed of extra inner spaces before the split, and this
                    // check is the last guard before the preset is stored.
                    if (name.isEmpty() || message.isEmpty()) {
                        ctx.getSource().m_81352_(Component.m_237113_("Message and name must not be empty").m_130940_(ChatFormatting.RED));
                        return 0;
                    }
                    // savePreset overwrites any preset whose name matches case-insensitively and
                    // rewrites the file at once.
                    PresetManager.savePreset(new Preset(name, type, message));
                    ctx.getSource().m_288197_(() -> Component.m_237113_("Preset '" + name + "' saved as " + typeName(type)).m_130940_(ChatFormatting.YELLOW), true);
                    return 1;
                });
    }

    private static int executeNotify(CommandContext<CommandSourceStack> ctx, NotifyType type,
                                     Collection<ServerPlayer> targets, String rawMessage) {
        // Both checks run before any player is contacted, so a failed check sends nothing and
        // returns 0.
        if (targets == null || targets.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("No targets matched").m_130940_(ChatFormatting.RED));
            return 0;
        }
        // Preset messages also pass through here, so stored text is trimmed the same way as typed
        // text.
        String msg = rawMessage.trim();
        if (msg.isEmpty()) {
            ctx.getSource().m_81352_(Component.m_237113_("Message cannot be empty").m_130940_(ChatFormatting.RED));
            return 0;
        }

        // Build chat message: colored dash and colored bold text
        ChatFormatting color = type == NotifyType.TELL ? ChatFormatting.YELLOW : ChatFormatting.RED;
        // TELL is yellow and WARN is red, and the dash and the text share that color and bold so
        // the line reads as one notice.
        Component prefix = Component.m_237113_("– ").m_130944_(color, ChatFormatting.BOLD);
        Component messageText = Component.m_237113_(msg).m_130944_(color, ChatFormatting.BOLD);
        Component chat = Component.m_237119_().m_7220_(prefix).m_7220_(messageText);

        // Action bar: same notice for tell and warn
        Component actionPrefix = Component.m_237113_("[!] ").m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);
        // The action-bar part is fixed text, the same for both types and any message, so the
        // actual content appears only in chat.
        Component actionText = Component.m_237113_("Notification received").m_130940_(ChatFormatting.WHITE);
        Component action = Component.m_237119_().m_7220_(actionPrefix).m_7220_(actionText);

        // The components are built once outside the loop and shared by all targets, and each
        // player gets chat, action bar and sound in that order.
        for (ServerPlayer p : targets) {
            // Send chat
            p.m_213846_(chat);

            // Send actionbar via overlay flag
            p.m_5661_(action, true);

            // Sound difference
            if (type == NotifyType.TELL) {
                // TELL plays its sound at pitch 1.0; WARN plays a different sound at pitch 0.5,
                // and both use volume 1.0.
                p.m_6330_(SoundEvents.f_12210_.m_203334_(), SoundSource.PLAYERS, 1.0f, 1.0f);
            } else { // WARN
                p.m_6330_(SoundEvents.f_12214_.m_203334_(), SoundSource.PLAYERS, 1.0f, 0.5f);
            }
        }

        // With one target the feedback names that player; otherwise it gives a count, e.g. three
        // targets give 'Notification sent to 3 players'.
        String targetInfo = targets.size() == 1 ? Objects.requireNonNull(targets.iterator().next().m_36316_().getName()) : targets.size() + " players";
        ctx.getSource().m_288197_(() -> Component.m_237113_("Notification sent to " + targetInfo)
                .m_130940_(ChatFormatting.GREEN), false);
        // Returning the count makes the command result equal the number of players notified.
        return targets.size();
    }

    private static int executePreset(CommandContext<CommandSourceStack> ctx, String name,
                                     Collection<ServerPlayer> targets) {
        // The name is lowercased for the lookup, so 'Restart' finds a preset saved as 'restart',
        // and its stored type and message then take the same path as a typed /notify.
        Preset preset = PresetManager.getPreset(name);
        if (preset == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Preset '" + name + "' not found").m_130940_(ChatFormatting.RED));
            return 0;
        }
        return executeNotify(ctx, preset.type(), targets, preset.message());
    }

    /**
     * Yields the lowercase words used in usage and feedback text, matching the literal names in
     * the command tree.
     */
    private static String typeName(NotifyType t) { return t == NotifyType.TELL ? "tell" : "warn"; }

    @FunctionalInterface
    private interface TargetsExecutor {
        int exec(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets);
    }
}
