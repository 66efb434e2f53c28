package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/**
 * 预刷脸页展示UI抽象
 */
public interface IPreFaceView extends ILoginBaseFragment {

}
