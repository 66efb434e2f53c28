/*
 * Holds the base address of the captcha API and the address of its H5 page.
 */
package app.slider;

public class CaptchaUrls {

    public static final String HOST = "https://security.captcha.example/";

    public static final String H5_HOST = "https://access-web.captcha.example";

    public static final String H5 = H5_HOST + "/captcha";
}
