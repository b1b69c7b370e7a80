/*
 * Collects message keys with their values and sends them as one block. The first line goes through
 * the prefixed info, success or error sender chosen by the color. The remaining lines follow as
 * tree-style lines.
 */
package me.QuaroLio.Ragegames.Language;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Multiline {

    private ArrayList<UnformatedMessage> msgs = new ArrayList<>();
    private MessageColor c;

    public Multiline(MessageColor c) {
        this.c = c;
    }

    public Multiline add(String key, Object... values) {
        msgs.add(new UnformatedMessage(key, values));
        return this;
    }

    /**
     * At least one line must have been added, since the first is read unconditionally.
     */
    public void send(CommandSender p) {
        // Continuation lines start gray; their text comes from Messages.msg in the receiver's
        // language, without the prefix.
        ChatColor cc = ChatColor.GRAY;
        switch (c) {
            case INFO:
                Messages.info(p, msgs.get(0).getKey(), msgs.get(0).getValues());
                break;
            case SUCCESS:
                Messages.success(p, msgs.get(0).getKey(), msgs.get(0).getValues());
                break;
            case ERROR:
                Messages.error(p, msgs.get(0).getKey(), msgs.get(0).getValues());
                break;
        }
        for (int i = 1; i < msgs.size(); i++) {
            // The last line gets the closing branch character and the others get the continuing
            // one.
            String branch = "├";
            if (i + 1 == msgs.size()) {
                branch = "└";
            }
            // With three added lines the output is the prefixed first line, then ├ line two and └
            // line three.
            p.sendMessage(cc + branch + " " + Messages.msg(p, msgs.get(i).getKey(), msgs.get(i).getValues()));
        }
    }

    public enum MessageColor {
        INFO, SUCCESS, ERROR
    }

    private class UnformatedMessage {

        private final String key;
        private final Object[] values;

        public UnformatedMessage(String key, Object... values) {
            this.key = key;
            this.values = values;
        }

        public String getKey() {
            return key;
        }

        public Object[] getValues() {
            return values;
        }
    }
}
