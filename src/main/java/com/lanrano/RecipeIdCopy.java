package com.lanrano;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;

/**
 * Two ways to copy the id of a recipe shown on a JEI recipe page onto the clipboard:
 *
 * <ol>
 *   <li>Press the copy key (I by default, rebindable in Controls) with the mouse over a
 *       recipe.</li>
 *   <li>Shift-click a recipe output slot.</li>
 * </ol>
 *
 * <p>Everything here is a no-op while {@code copyRecipeId} is off in the config.
 */
public final class RecipeIdCopy {

  /**
   * Matched by exact class name, so there is no compile-time dependency on JEI; a subclass of that
   * screen does not match.
   */
  private static final String JEI_RECIPES_GUI = "mezz.jei.gui.recipes.RecipesGui";

  /** The copy key, rebindable in Controls and active only in GUIs. Default {@code I} (key code 73). */
  static final KeyMapping COPY_KEY = new KeyMapping("key.lanrano.copy_recipe_id",
      KeyConflictContext.GUI, InputConstants.Type.KEYSYM, 73,
      "key.categories.lanrano");

  /** Registers the copy key. */
  static void registerKeys(RegisterKeyMappingsEvent event) {
    event.register(COPY_KEY);
  }

  /** {@code ScreenEvent.KeyPressed.Pre} over the JEI recipe page copies the hovered recipe's id. */
  static void onKey(ScreenEvent.KeyPressed.Pre event) {
    if (!CoilConfig.get().copyRecipeId) {
      return;
    }
    Screen screen = event.getScreen();
    if (!JEI_RECIPES_GUI.equals(screen.getClass().getName())) {
      return;
    }
    // Checked after the cheaper config and screen tests; any other key passes through untouched.
    if (!COPY_KEY.isActiveAndMatches(InputConstants.m_84827_(event.getKeyCode(), event.getScanCode()))) {
      return;
    }
    // Keyboard events carry no cursor position, so read the live cursor and convert it from
    // window pixels to scaled GUI coordinates.
    Minecraft mc = Minecraft.m_91087_();
    // Example: with the window 1920 pixels wide and the scaled GUI 480 wide, cursor pixel 960
    // becomes x 240.
    double x = mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_()
        / mc.m_91268_().m_85443_();
    double y = mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_()
        / mc.m_91268_().m_85444_();
    String id;
    try {
      id = JeiRecipeIdLookup.findAny(screen, x, y);
    } catch (Throwable t) {
      LanraNo.LOGGER.warn("[{}] recipe id lookup failed", "lanrano", t);
      return;
    }
    if (id == null || id.isEmpty()) {
      LanraNo.LOGGER.info("[{}] copy key pressed, but the mouse is not over a recipe", "lanrano");
      return;
    }
    mc.f_91068_.m_90911_(id);
    // The clipboard is set either way; the chat message is sent only when mc.f_91074_ is non-null.
    if (mc.f_91074_ != null) {
      mc.f_91074_.m_213846_(Component.m_237110_("lanrano.copied_recipe_id", id));
    }
    event.setCanceled(true);
  }

  /** Installs the key and mouse listeners on the Forge event bus. */
  static void register() {
    // HIGHEST, so these run ahead of other handlers; a press is consumed only when an id was
    // copied, and left alone otherwise.
    MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true,
        ScreenEvent.KeyPressed.Pre.class, RecipeIdCopy::onKey);
    // The true flag makes both listeners run even for events a higher handler has already
    // canceled.
    MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, true,
        ScreenEvent.MouseButtonPressed.Pre.class, RecipeIdCopy::onClick);
    LanraNo.LOGGER.info("[{}] shift-click recipe id copy registered", "lanrano");
  }

  static void onClick(ScreenEvent.MouseButtonPressed.Pre event) {
    // Only button 0 that passes the Screen.m_96638_ check goes on, so ordinary clicks never reach
    // the config test or its log line.
    if (event.getButton() != 0 || !Screen.m_96638_()) {
      return;
    }
    if (!CoilConfig.get().copyRecipeId) {
      LanraNo.LOGGER.info("[{}] shift-click ignored, copyRecipeId is off in the config",
          "lanrano");
      return;
    }
    Screen screen = event.getScreen();
    LanraNo.LOGGER.info("[{}] shift-click on screen {}", "lanrano",
        screen.getClass().getName());
    if (!JEI_RECIPES_GUI.equals(screen.getClass().getName())) {
      return;
    }
    LanraNo.LOGGER.info("[{}] shift-click on JEI recipe screen at {}, {}", "lanrano",
        event.getMouseX(), event.getMouseY());
    String id;
    try {
      id = JeiRecipeIdLookup.find(screen, event.getMouseX(), event.getMouseY());
    } catch (Throwable t) {
      LanraNo.LOGGER.warn("[{}] recipe id lookup failed", "lanrano", t);
      return;
    }
    if (id == null || id.isEmpty()) {
      LanraNo.LOGGER.info("[{}] no output slot with a recipe id under the mouse", "lanrano");
      return;
    }
    Minecraft mc = Minecraft.m_91087_();
    mc.f_91068_.m_90911_(id);
    if (mc.f_91074_ != null) {
      mc.f_91074_.m_213846_(Component.m_237110_("lanrano.copied_recipe_id", id));
    }
    // The click was used to copy the id, so consume it.
    event.setCanceled(true);
  }

}
