package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.jallelix.emobile.activity.ZixunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ZixunTest extends ServerTestBase {

    @Test
    public void showsTheArticleWithItsImageFromTheServer() {
        loggedInUser(newPhone(), "pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZixunActivity.class).putExtra("newsid", 1);
        ZixunActivity news = Robolectric.buildActivity(ZixunActivity.class, intent).setup().get();
        TextView content = (TextView) news.findViewById(R.id.zx_content);

        waitFor("the article", () -> content.getText().toString().contains("本月新到图书三百余种"));
        assertEquals("图书馆新书上架通知", ((TextView) news.findViewById(R.id.zx_title)).getText().toString());
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ImageSpan.class);
        assertEquals(1, images.length);
        waitFor("the image", () -> images[0].getDrawable().getBounds().width() > 0);
    }
}
