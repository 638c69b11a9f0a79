package com.game.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.input.LeftClickListener;
import com.soltedor.game.play.GameHud;
import com.badlogic.gdx.e.a.a.a_2;
import com.badlogic.gdx.e.a.c.j;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.i;
import com.badlogic.gdx.graphics.m;

public class UiUtils extends e
{
    
    /**
     * Builds a button whose up, down and checked states all share one drawable made from the
     * texture, sized to the texture's own dimensions.
     */
    public static com.badlogic.gdx.e.a.b.a_2 createButton(final m texture)
    {
        com.badlogic.gdx.graphics.g2d.m tr = new com.badlogic.gdx.graphics.g2d.m(texture);
        j drawable = new j(tr);
        
        final com.badlogic.gdx.e.a.b.a_2 button = new com.badlogic.gdx.e.a.b.a_2(
            new com.badlogic.gdx.e.a.b.a_2.a_3(drawable, drawable, drawable)
        );
        
        button.c(true);
        button.a(0f, 0f, texture.a(), texture.b());
        
        button.a(new LeftClickListener() {
            @Override
            public void a(f event, float x, float y, int pointer, com.badlogic.gdx.e.a.b_2 actor)
            {
                // Each left click queues a two-step color tween, so rapid clicks stack pulses on
                // the button.
                button.a(UiUtils.pulseColor(com.badlogic.gdx.graphics.b_2.e, 0.2f, com.badlogic.gdx.graphics.b_2.c, 0.2f));
            }
        });
        
        return button;
    };
    
    public static void slideIn(final e actor)
    {
        actor.a(i.enabled);
        // Existing actions are cleared first so a slide or fade still running does not fight the
        // new one.
        actor.b();
        // Starts one screen width to the left and then eases back to the origin, so the actor
        // enters from the left edge.
        actor.a(a_2.a(
            a_2.a(-GameConfig.width, 0f, 16),
            a_2.a(0f, 0f, 1, 0.5f, com.badlogic.gdx.math.e.M)
        ));
        // Brought to front after the action is queued, before it is handed to the HUD.
        actor.w();
        
        GameHud.instance.b(actor);
    };
    
    public static void fadeIn(final e actor)
    {
        actor.a(i.enabled);
        actor.b();
        actor.a(0f, 0f);
        actor.a(a_2.b(0.3f));
        actor.w();
        
        GameHud.instance.b(actor);
    };
    
    public static void showInstant(final e actor)
    {
        actor.a(i.enabled);
        actor.b();
        actor.a(0f, 0f);
        // Unlike the animated variants, the actor is handed to the HUD before being brought to
        // front.
        GameHud.instance.b(actor);
        actor.w();
    };
    
    public static void slideOut(final e actor)
    {
        // Input is turned off at once, so the actor ignores clicks while it is still sliding away.
        actor.a(i.disabled);
        
        actor.b();
        actor.a(a_2.a(
            a_2.a(GameConfig.width, 0f, 8, 0.5f, com.badlogic.gdx.math.e.L),
            a_2.a(new Runnable() {
                @Override
                public void run()
                {
                    GameHud.instance.c(actor);
                }
            }
        )));
    };
    
    public static void hideInstant(final e actor)
    {
        actor.a(i.disabled);
        
        actor.b();
        GameHud.instance.c(actor);
    };
    
    public static void setScale(com.badlogic.gdx.e.a.b.e target, float scale)
    {
        target.e(scale);
    };

    /**
     * Converts 0 to 255 channel values to the 0 to 1 range; alpha is passed through unscaled, e.g.
     * (255, 128, 0, 1) gives (1, about 0.5, 0, 1).
     */
    public static com.badlogic.gdx.graphics.b_2 colorFromBytes(float r, float g, float b, float a)
    {
        return new com.badlogic.gdx.graphics.b_2(r / 255f, g / 255f, b / 255f, a);
    };
    
    /**
     * Returns the two color tweens run one after the other; the total time is duration plus
     * duration2.
     */
    public static com.badlogic.gdx.e.a.a.i pulseColor(
        com.badlogic.gdx.graphics.b_2 color, final float duration, 
        com.badlogic.gdx.graphics.b_2 color2, final float duration2)
    {
        com.badlogic.gdx.e.a.a.c action1 = new com.badlogic.gdx.e.a.a.c();
        action1.d(duration);
        action1.a(color);
        
        com.badlogic.gdx.e.a.a.c action2 = new com.badlogic.gdx.e.a.a.c();
        action2.d(duration2);
        action2.a(color2);
        
        return new com.badlogic.gdx.e.a.a.i(action1, action2);
    };
    
    /**
     * Uses the scaled size, so a 100 wide actor at scale 0.5 centered on x 200 is placed at x 175.
     */
    public static void centerOn(com.badlogic.gdx.e.a.b_2 actor, float ax, float ay)
    {
        actor.a(
            (ax - actor.l() * actor.s() / 2f),
            (ay - actor.m() * actor.t() / 2f)
        );
    };
    
    public static void setBackground(com.badlogic.gdx.e.a.b.a_2 actor, m tr)
    {
        com.badlogic.gdx.graphics.g2d.m texture = new com.badlogic.gdx.graphics.g2d.m(tr);
        j drawable = new j(texture);
        
        actor.a(new com.badlogic.gdx.e.a.b.a_2.a_3(drawable, drawable, drawable));
    };
    
    /**
     * Multiplies the current size, so repeated calls compound.
     */
    public static void scaleSize(com.badlogic.gdx.e.a.b_2 actor, float scale)
    {
        actor.c(
            actor.l() * scale, 
            actor.m() * scale
        );
    };
    
    public static com.badlogic.gdx.e.a.b.e createLabel(String text, com.badlogic.gdx.e.a.b.e.a_2 style)
    {
        com.badlogic.gdx.e.a.b.e label = new com.badlogic.gdx.e.a.b.e(text, style);
        // center alignment
        label.e(1);
        
        return label;
    };
    
    public static com.badlogic.gdx.e.a.b.e createLabel(String text, com.badlogic.gdx.graphics.g2d.b_2 font)
    {
        return createLabel(
            text, 
            new com.badlogic.gdx.e.a.b.e.a_2(font, com.badlogic.gdx.graphics.b_2.c)
        );
    };
    
}
