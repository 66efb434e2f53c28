package com.kf.universal.pay.onecar.view.kf;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class KfPaymentExplainViewTest {

    @Test
    public void anExplanationHighlightsItsBracedPartsAndALinkOpensItsPage() {
        KfPaymentExplainView view = new KfPaymentExplainView(RuntimeEnvironment.getApplication(), null);
        final List<String> opened = new ArrayList<>();

        PayBillDetail.ExplainInfo none = new PayBillDetail.ExplainInfo();
        view.bind(none, url -> Unit.INSTANCE);
        assertEquals(View.GONE, view.getVisibility());

        PayBillDetail.ExplainInfo explain = new PayBillDetail.ExplainInfo();
        explain.type = ActionType.ACTION_TYPE_EXPLAIN;
        explain.text = "Fee {2.5} yuan";
        view.bind(explain, url -> Unit.INSTANCE);
        TextView text = view.findViewById(R.id.payment_explain_text);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Fee 2.5 yuan", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(4, spanned.getSpanStart(span));
        assertEquals(7, spanned.getSpanEnd(span));

        PayBillDetail.ExplainInfo link = new PayBillDetail.ExplainInfo();
        link.type = ActionType.ACTION_TYPE_LINK;
        link.text = "Fee rules";
        link.url = "https://rules.example/fee";
        view.bind(link, url -> {
            opened.add(url);
            return Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, view.findViewById(R.id.payment_explain_more).getVisibility());
        view.performClick();
        assertEquals("https://rules.example/fee", opened.get(0));
    }
}
