// Stand-in for the game's own loop (Minecraft with Fabric), not the game: it starts the mod as
// Fabric does and hands it ticks, key presses, typed commands, game messages and frames.
// Its main() is the example run.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.joml.Quaternionf;

public final class GameHost {
    private static CommandDispatcher<FabricClientCommandSource> dispatcher;

    /** A game start: a fresh client, then every client entrypoint of fabric.mod.json and its commands. */
    public static void start() {
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        ClientReceiveMessageEvents.GAME.clear();
        HudRenderCallback.EVENT.clear();
        WorldRenderEvents.END.clear();
        KeyBindingHelper.clear();
        class_310 client = client();
        client.field_1724 = null;
        client.field_1687 = null;
        client.field_1690.field_1842 = false;
        client.method_1507(null);
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class))
            mod.onInitializeClient();
        dispatcher = new CommandDispatcher<>();
        // Commands register here once at startup with no world; Fabric API registers them each
        // time the client joins a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new net.minecraft.class_7157());
    }

    public static class_310 client() {
        return class_310.method_1551();
    }

    /** Puts a new player at x, y, z in the dimension. */
    public static class_746 join(class_5321<class_1937> dimension, double x, double y, double z) {
        client().field_1687 = new class_638(dimension);
        return client().field_1724 = new class_746(x, y, z);
    }

    public static void tick(int times) {
        for (int i = 0; i < times; i++)
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client());
    }

    /** A key press: it goes to the open screen, else to the key bindings. */
    public static void press(int key) {
        if (client().currentScreen != null)
            client().currentScreen.method_25404(key, 0, 0);
        else
            KeyBindingHelper.press(key);
    }

    /** A printable key typed: its press, then its character, which reaches the screen if it is still open. */
    public static void press(int key, char chr) {
        press(key);
        if (client().currentScreen != null)
            client().currentScreen.method_25400(chr, 0);
    }

    /** A line typed in chat, such as /nch add "Home" 1 2 3. */
    public static void type(String line) throws CommandSyntaxException {
        dispatcher.execute(line.substring(1), new FabricClientCommandSource());
    }

    public static void message(String text) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(text), false);
    }

    public static class_332 renderHud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0f);
        return context;
    }

    /** A world frame from a camera at the player's eyes. */
    public static class_4597 renderWorld() {
        class_746 p = client().field_1724;
        class_4597 consumers = new class_4597();
        // Eye height is fixed at 1.62 here; the game uses the player's current eye height, lower
        // when sneaking.
        class_4184 camera = new class_4184(new class_243(p.x, p.y + 1.62, p.z), new Quaternionf());
        WorldRenderEvents.END.invoker().onEnd(new WorldRenderContext(camera, new class_4587(), consumers));
        return consumers;
    }

    public static void main(String[] args) throws CommandSyntaxException {
        start();
        class_746 player = join(class_1937.field_25179, 800, 64, -240);
        type("/nch add \"Home\" 100 64 200");
        message("<Alex> meet me at 120, 70, -40");
        tick(5);
        class_332 hud = renderHud();
        player.chat.forEach(line -> System.out.println("[chat] " + line.getString().replaceAll("§.", "")));
        hud.texts.forEach(d -> System.out.println("[hud] " + d.text().replaceAll("§.", "")));
    }
}
