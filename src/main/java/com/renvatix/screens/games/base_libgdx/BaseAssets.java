/*
 * Holds one game's loaded files and the textures and fonts made at run time. load queues the
 * shared success sound when asked, then the subclass's files, and blocks until the AssetManager
 * has them all. It then makes a white texture and calls onAssetsLoaded so the subclass can fetch
 * its files. Everything made here goes through keep, so dispose can release it along with the
 * AssetManager's files.
 */
package com.renvatix.screens.games.base_libgdx;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.renvatix.R;
import com.renvatix.RenvatixApp;
import com.renvatix.models.enums.GameId;
import com.renvatix.screens.games.base_libgdx.models.LibgdxFont;

import java.nio.ByteBuffer;

/**
 * A game's assets. load() queues the game's files, waits for them and hands them to the game.
 * Fonts come from the TrueType files of LibgdxFont; text and Android drawables are drawn with an
 * Android canvas and turned into textures.
 */
public abstract class BaseAssets {

    private static final String SUCCESS_SOUND = "common/sounds/success.ogg";

    /**
     * Subclasses queue into it in loadInternal and fetch from it in onAssetsLoaded.
     */
    protected AssetManager assetManager = new AssetManager();
    private final boolean loadCommonSounds;
    /**
     * Textures and fonts made here rather than loaded from files; all are released in dispose.
     */
    private final Array<Disposable> generated = new Array<>();
    private Texture rect;
    private Sound successSound;
    private BitmapFont tooltipFont;

    /**
     * @param loadCommonSounds whether the sounds shared by the games are loaded too
     */
    public BaseAssets(boolean loadCommonSounds) {
        this.loadCommonSounds = loadCommonSounds;
    }

    @NonNull
    protected abstract GameId getGameId();

    protected abstract void loadInternal();

    protected abstract void onAssetsLoaded();

    public void load() {
        if (loadCommonSounds) {
            assetManager.load(SUCCESS_SOUND, Sound.class);
        }
        loadInternal();
        // Blocks until every queued file is loaded, because get below throws for a file that is
        // not loaded yet.
        assetManager.finishLoading();
        // A 4 by 4 white pixmap becomes the rect texture; the pixmap is freed once the texture
        // holds its pixels.
        Pixmap white = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        white.setColor(Color.WHITE);
        white.fill();
        rect = keep(new Texture(white));
        white.dispose();
        // Fetched only when it was queued; otherwise getSuccessSound returns null.
        if (loadCommonSounds) {
            successSound = assetManager.get(SUCCESS_SOUND);
        }
        // Runs last, so subclasses see their loaded files and the rect.
        onAssetsLoaded();
    }

    protected BitmapFont generateBitmapFontWithSize(@DimenRes int sizeRes, LibgdxFont font, Color color) {
        // The generator is needed only while the font is made and is disposed right after, while
        // the font is kept until dispose. The size is the dimension resource in pixels.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(font.getPath()));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = getResources().getDimensionPixelSize(sizeRes);
        parameter.color = color;
        BitmapFont bitmapFont = generator.generateFont(parameter);
        generator.dispose();
        return keep(bitmapFont);
    }

    /**
     * Draws one line of text. The colour is an Android ARGB colour.
     */
    public Texture convertTextToTexture(String text, @DimenRes int sizeRes, LibgdxFont font, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimensionPixelSize(sizeRes));
        paint.setColor(color);
        // The font's path is read here as an Android asset, and as a libGDX internal file in
        // generateBitmapFontWithSize.
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font.getPath()));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Width is the measured text rounded up and height is descent minus ascent, each at least
        // 1. Example: ascent -30 and descent 8 give a bitmap 38 px tall with the baseline at y 30,
        // so glyph tops meet the top edge.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                Math.max(1, metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return toTexture(bitmap);
    }

    public Texture createTextureFromDrawableOfSize(@DrawableRes int drawableRes, Vector2 size) {
        // The size is truncated to whole pixels, at least 1, and the drawable is stretched over
        // the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) size.x), Math.max(1, (int) size.y), Bitmap.Config.ARGB_8888);
        Drawable drawable = getResources().getDrawable(drawableRes, null);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return toTexture(bitmap);
    }

    private Texture toTexture(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Android gives one ARGB int per pixel, row by row.
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // The bitmap is recycled here and cannot be used after this call.
        bitmap.recycle();
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        ByteBuffer pixels = pixmap.getPixels();
        for (int i = 0; i < argb.length; i++) {
            // Each ARGB int is written as R, G, B, A bytes, the order RGBA8888 expects, and the
            // absolute puts leave the buffer's position alone. Example: 0x80FF2000 becomes the
            // bytes FF, 20, 00, 80.
            int c = argb[i];
            pixels.put(i * 4, (byte) (c >> 16));
            pixels.put(i * 4 + 1, (byte) (c >> 8));
            pixels.put(i * 4 + 2, (byte) c);
            pixels.put(i * 4 + 3, (byte) (c >>> 24));
        }
        // The texture already holds the pixels, so the pixmap is freed at once and the texture is
        // kept for dispose.
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return keep(texture);
    }

    /**
     * Particle sizes in the effect files are in dp.
     */
    protected float getParticleScaleFactor() {
        // Example: on a screen with density 3, a 10 dp particle becomes 30 px.
        return getResources().getDisplayMetrics().density;
    }

    public Sound getSuccessSound() {
        return successSound;
    }

    /**
     * A white texture, to be tinted and stretched.
     */
    public Texture getRect() {
        return rect;
    }

    BitmapFont getTooltipFont() {
        // Made on first use and reused after that; generateBitmapFontWithSize keeps it, so dispose
        // releases it.
        if (tooltipFont == null) {
            tooltipFont = generateBitmapFontWithSize(R.dimen.tooltip_font_size, LibgdxFont.REGULAR, Color.WHITE);
        }
        return tooltipFont;
    }

    public void dispose() {
        // Releases every file the AssetManager loaded, then each kept object, and empties the kept
        // list afterwards.
        assetManager.dispose();
        for (Disposable disposable : generated) {
            disposable.dispose();
        }
        generated.clear();
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    private Context getContext() {
        return RenvatixApp.getAppContext();
    }

    protected <T extends Disposable> T keep(T disposable) {
        // Returns its argument, so a new object can be made and kept in one expression.
        generated.add(disposable);
        return disposable;
    }
}
