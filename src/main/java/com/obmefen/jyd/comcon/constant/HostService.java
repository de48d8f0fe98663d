/*
 * Builds server URLs from one base host, read from the "jyd.basichost" system property with a
 * built-in fallback, and lists numeric server error codes.
 */
package com.obmefen.jyd.comcon.constant;

public class HostService {
    /**
     * Read once when the class is initialised; setting the property after that leaves every
     * derived URL unchanged.
     */
    public static final String basichost = System.getProperty("jyd.basichost", "http://api.example");
   public static final String host = basichost + "/rest";
    /**
     * These two URLs end with "=", so callers append the challenge or column id directly.
     */
    public static final String challengedetailhost = basichost + "/rest/challenge/detail?challengeId=";
    public static final String columnhost = basichost + "/rest/column/detail?columnId=";
    public static final String updatehost = basichost + "/rest/version/show";
    public static final String protocolhost = basichost + "/protocol/registProtocol.html";
    public static final String aboutUshost = basichost + "/aboutus/aboutUs.html";
    public static final String energyGemhost = basichost + "/aboutus/energyGem.html";
    public static final String energyCouponshost = basichost + "/aboutus/energyCoupons.html";

    public static final int ERRORCODE_900 = 900;
    public static final int ERRORCODE_901 = 901;
    public static final int ERRORCODE_902 = 902;
    public static final int ERRORCODE_906 = 906;

}
