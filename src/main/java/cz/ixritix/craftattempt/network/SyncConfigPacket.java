/*
 * Carries the rule list and style from the server to clients. write sends a rule count, then each
 * rule as a JSON string, then the style. The buffer constructor reads them back in that same
 * order, and STREAM_CODEC joins the two. sendToAllClients takes a snapshot of ConfigManager and
 * broadcasts it.
 */
package cz.ixritix.craftattempt.network;

import com.google.gson.Gson;

import cz.ixritix.craftattempt.config.ConfigManager;
import cz.ixritix.craftattempt.config.RecipeRule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public record SyncConfigPacket(List<RecipeRule> rules, String style) implements CustomPacketPayload {
        public static final Type<SyncConfigPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("craftattempt", "sync_config"));

        public SyncConfigPacket(FriendlyByteBuf buf) {
            // readRules must run before readUtf, since the rules come first in the buffer and Java
            // evaluates the arguments left to right.
            this(readRules(buf), buf.readUtf());
        }

        public void write(FriendlyByteBuf buf) {
            // The count tells readRules how many strings follow; an empty list sends 0 and reads
            // back as an empty list.
            buf.writeInt(this.rules.size());
            for (RecipeRule rule : this.rules) {
                buf.writeUtf(GSON.toJson(rule));
            }
            buf.writeUtf(this.style);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }

        private static final Gson GSON = new Gson();

        public static final StreamCodec<FriendlyByteBuf, SyncConfigPacket> STREAM_CODEC = StreamCodec.ofMember(
                (packet, buf) -> packet.write(buf),
                SyncConfigPacket::new
        );

        private static List<RecipeRule> readRules(FriendlyByteBuf buf) {
            List<RecipeRule> list = new ArrayList<>();
            int size = buf.readInt();
            for (int i = 0; i < size; i++) {
                // Each string is parsed back into a RecipeRule with the same field mapping the
                // config file uses.
                list.add(GSON.fromJson(buf.readUtf(), RecipeRule.class));
            }
            return list;
        }

        public static void sendToAllClients() {
            SyncConfigPacket packet = new SyncConfigPacket(ConfigManager.getRules(), ConfigManager.getStyle());
            PacketDistributor.sendToAllPlayers(packet);
        }
    }
