package app.ralbetix;

/**
 * 设备号类型（imei：0；sn:1）
 */
public class DeviceIdType {
     /**
      * 设备SN
      */
     public static final int SN = 1;
     /**
      * 设备imei
      */
     public static final int IMEI = 0;
     /**
      * 未设置设备号类型
      */
     public static final int NOTSET = -1;
}
