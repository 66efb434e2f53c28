/*
 * Implements SecurityReportService by forwarding every call to the static methods of
 * SecurityReportHelper. Order events are reported with an order id. Charge start and stop are
 * reported the same way. A single Session, created in the constructor, is returned by every
 * getSession call. That session routes reset, touch and free-form events to the same helper, so no
 * state lives in this class beyond that reference.
 */
package securityreport;

import android.view.MotionEvent;

import com.didi.sdk.business.api.SecurityInitParam;
import com.didi.sdk.business.api.SecurityReportService;

import spi.ImplementsService;

@ImplementsService(SecurityReportService.class)
public class SecurityReportApi implements SecurityReportService {

    public final Session session;

    public SecurityReportApi() {
        // SessionImpl has no fields, so any instance behaves the same; the one created here is
        // reused for the lifetime of this object.
        session = new SessionImpl();
    }

    @Override
    public void init(SecurityInitParam param) {
        // param is dereferenced without a check, so a null param throws here; isCommerce selects
        // the helper's commerce mode. Failures inside the helper's init are logged there and not
        // rethrown.
        SecurityReportHelper.initSecurity(param.getApplication(), param.isCommerce());
    }

    @Override
    public void reportGrabOrder(String orderId) {
        SecurityReportHelper.reportGrabOrder(orderId);

    }

    @Override
    public void reportGrabOrderJoin(String orderId) {
        SecurityReportHelper.reportGrabOrderJoin(orderId);
    }

    @Override
    public void reportRefuseOrder(String orderId) {
        SecurityReportHelper.reportRefuseOrder(orderId);

    }

    @Override
    public void reportSpeedOrder(String orderId) {
        SecurityReportHelper.reportSpeedOrder(orderId);
    }

    /**
     * 开始计价
     */
    @Override
    public void reportStartCharge(String orderId) {
        SecurityReportHelper.reportStartCharge(orderId);
    }

    /**
     * 结束计价
     */
    @Override
    public void reportStopCharge(String orderId) {
        SecurityReportHelper.reportStopCharge(orderId);
    }

    /**
     * Always returns the instance built in the constructor, never a new one.
     */
    @Override
    public Session getSession() {
        return session;
    }

    @Override
    public String encrypt(String des) {
        return SecurityReportHelper.encrypt(des);
    }

    public static class SessionImpl implements Session {

        @Override
        public void reset() {
            SecurityReportHelper.resetSecurity();
        }

        @Override
        public void reportTouch(MotionEvent event) {
            SecurityReportHelper.reportTouch(event);
        }

        @Override
        public void reportEvent(String content) {
            SecurityReportHelper.reportEvent(content);
        }
    }
}
