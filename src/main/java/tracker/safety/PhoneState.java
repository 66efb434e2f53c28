package tracker.safety;

/**
 * PhoneState.java
 * 手机状态定义
 * 
 */
public interface PhoneState {
	
	/**
	 * 拨打 or 接听电话
	 */
	int OFF_HOOK = 1;
	/**
	 * 挂电话
	 */
	int HUNG_UP = 2;
	
	/*
	 *  最大车速
	 */
	int MAX_SPEED = 3;

}
