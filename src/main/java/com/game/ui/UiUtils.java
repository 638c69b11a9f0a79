/*
 * Static helpers for the HUD: texture buttons and centred labels, moving panels onto and off
 * GameHud with slide, fade or instant transitions, and small size, position and colour
 * conversions. The show helpers enable touch, clear pending actions, bring the panel to the front
 * and add it to GameHud. The hide helpers disable touch first and remove the panel either at once
 * or when its slide ends. Every member is static, so the class holds no state of its own.
 */
package com.game.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.input.LeftClickListener;
import com.soltedor.game.play.GameHud;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class UiUtils extends Group
{
    
    public static Button createButton(final Texture texture)
    {
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
        
        // One drawable serves as up, down and checked, so the button looks the same in every
        // state.
        final Button button = new Button(
            new Button.ButtonStyle(drawable, drawable, drawable)
        );
        
        // Transform is on so scale and rotation actions added to the button are drawn.
        button.setTransform(true);
        button.setBounds(0f, 0f, texture.getWidth(), texture.getHeight());
        
        button.addListener(new LeftClickListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor actor)
            {
                // On pointer enter the button dims to gray over 0.2 seconds and returns to white
                // over 0.2 seconds.
                button.addAction(UiUtils.pulseColor(Color.GRAY, 0.2f, Color.WHITE, 0.2f));
            }
        });
        
        return button;
    };
    
    public static void slideIn(final Group actor)
    {
        actor.setTouchable(Touchable.enabled);
        // Clearing actions cancels a slideOut still running, whose last step would otherwise
        // remove the panel after it has been shown.
        actor.clearActions();
        // The first move has no duration and puts the right edge at -GameConfig.width, off the
        // left side; then the panel's centre swings to 0, 0 over 0.5 seconds.
        actor.addAction(Actions.sequence(
            Actions.moveToAligned(-GameConfig.width, 0f, Align.right),
            Actions.moveToAligned(0f, 0f, Align.center, 0.5f, Interpolation.swingOut)
        ));
        actor.toFront();
        
        GameHud.instance.addActor(actor);
    };
    
    public static void fadeIn(final Group actor)
    {
        actor.setTouchable(Touchable.enabled);
        actor.clearActions();
        actor.setPosition(0f, 0f);
        // fadeIn goes from the current alpha to 1, so a panel already fully opaque shows no fade.
        actor.addAction(Actions.fadeIn(0.3f));
        actor.toFront();
        
        GameHud.instance.addActor(actor);
    };
    
    public static void showInstant(final Group actor)
    {
        actor.setTouchable(Touchable.enabled);
        actor.clearActions();
        actor.setPosition(0f, 0f);
        GameHud.instance.addActor(actor);
        actor.toFront();
    };
    
    public static void slideOut(final Group actor)
    {
        // Touch is disabled first so the panel ignores input while leaving.
        actor.setTouchable(Touchable.disabled);
        
        actor.clearActions();
        // The left edge slides to GameConfig.width, off the right side, and the panel leaves
        // GameHud only when the slide ends.
        actor.addAction(Actions.sequence(
            Actions.moveToAligned(GameConfig.width, 0f, Align.left, 0.5f, Interpolation.swingIn),
            Actions.run(new Runnable() {
                @Override
                public void run()
                {
                    GameHud.instance.removeActor(actor);
                }
            }
        )));
    };
    
    public static void hideInstant(final Group actor)
    {
        actor.setTouchable(Touchable.disabled);
        
        actor.clearActions();
        GameHud.instance.removeActor(actor);
    };
    
    public static void setScale(Label target, float scale)
    {
        target.setFontScale(scale);
    };

    public static Color colorFromBytes(float r, float g, float b, float a)
    {
        // RGB in 0 to 255 is scaled to 0 to 1 while alpha is passed as given; 255, 51, 0, 1 gives
        // 1, 0.2, 0, 1.
        return new Color(r / 255f, g / 255f, b / 255f, a);
    };
    
    public static SequenceAction pulseColor(
        Color color, final float duration, 
        Color color2, final float duration2)
    {
        // Neither action has a target, so both colour the actor the sequence is added to, each
        // starting from whatever colour that actor has when it begins.
        ColorAction action1 = new ColorAction();
        action1.setDuration(duration);
        action1.setEndColor(color);
        
        ColorAction action2 = new ColorAction();
        action2.setDuration(duration2);
        action2.setEndColor(color2);
        
        return new SequenceAction(action1, action2);
    };
    
    public static void centerOn(Actor actor, float ax, float ay)
    {
        // Uses the scaled size, so a 100 wide actor at scale 0.5 centred on x 200 is placed at x
        // 175.
        actor.setPosition(
            (ax - actor.getWidth() * actor.getScaleX() / 2f),
            (ay - actor.getHeight() * actor.getScaleY() / 2f)
        );
    };
    
    public static void setBackground(Button actor, Texture texture)
    {
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
        
        actor.setStyle(new Button.ButtonStyle(drawable, drawable, drawable));
    };
    
    public static void scaleSize(Actor actor, float scale)
    {
        // Changes width and height rather than scale; 0.5 turns 80 by 40 into 40 by 20.
        actor.setSize(
            actor.getWidth() * scale, 
            actor.getHeight() * scale
        );
    };
    
    public static Label createLabel(String text, Label.LabelStyle style)
    {
        Label label = new Label(text, style);
        // center alignment
        label.setAlignment(Align.center);
        
        return label;
    };
    
    public static Label createLabel(String text, BitmapFont font)
    {
        // The font variant always draws in white.
        return createLabel(
            text, 
            new Label.LabelStyle(font, Color.WHITE)
        );
    };
    
}
