/*
 * Checks that the two links inside a line of text on the login and register screens start
 * YszcActivity and FwxyActivity, and that each of those closes through its back bar. checkLinks
 * taps by character offset, so both lines must place the 隐私政策 link over offset 3 and the 服务协议 link
 * over offset 10.
 */
package com.jallelix.emobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.jallelix.emobile.activity.FwxyActivity;
import com.jallelix.emobile.activity.LoginActivity;
import com.jallelix.emobile.activity.RegisterActivity;
import com.jallelix.emobile.activity.YszcActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PolicyTest extends ServerTestBase {

    @Test
    public void loginScreenLinksOpenPoliciesThatTheirBackBarsClose() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        checkLinks(login, (TextView) login.findViewById(R.id.login_privacy));
    }

    @Test
    public void registerScreenLinksOpenPolicies() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        checkLinks(register, (TextView) register.findViewById(R.id.re_privacy));
    }

    private static void checkLinks(Activity screen, TextView line) {
        // The text the tapped span covers is compared first, so a wrong offset fails here rather
        // than on the started screen.
        assertEquals("隐私政策", tapLink(line, 3).toString());
        // Robolectric only records the start, so the recorded intent is launched as a new activity
        // before its back bar is clicked.
        YszcActivity privacy = launch(waitForStart(screen, YszcActivity.class));
        click(privacy, R.id.yszc_back);
        assertTrue(privacy.isFinishing());

        assertEquals("服务协议", tapLink(line, 10).toString());
        FwxyActivity agreement = launch(waitForStart(screen, FwxyActivity.class));
        click(agreement, R.id.fwxy_back);
        assertTrue(agreement.isFinishing());
    }

    /** Taps the link at the character and returns the text that it covers. */
    private static CharSequence tapLink(TextView line, int at) {
        // The cast holds only when the line's text was set as a Spanned carrying its spans.
        Spanned text = (Spanned) line.getText();
        // Takes the first clickable span that overlaps the single character at the offset; an
        // offset outside every link leaves the array empty and the index throws.
        ClickableSpan link = text.getSpans(at, at + 1, ClickableSpan.class)[0];
        link.onClick(line);
        return text.subSequence(text.getSpanStart(link), text.getSpanEnd(link));
    }
}
