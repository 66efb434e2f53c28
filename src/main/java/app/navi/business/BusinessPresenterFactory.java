/*
 * Lets callers say how a presenter is built for a scene; a null result means the dispatchers store
 * and start nothing.
 */
package app.navi.business;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.BusinessParams;

import navigation2.BaseLocationPresenter;

public interface BusinessPresenterFactory {

    /**
     * 创建业务
     * @param params 业务参数
     */
    BaseLocationPresenter createPresenter(Context context,
                                                                  BusinessParams params);
}
