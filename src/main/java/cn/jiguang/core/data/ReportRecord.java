/*
 * An immutable value holding one row of the report table: identifying strings plus six counters,
 * set once in the constructor and read through getters. DatabaseHelper.readRecord builds it from a
 * cursor, and nothing here checks or recomputes the counts.
 */
package cn.jiguang.core.data;

/**
 * 一个接口（api：AppKey、结果码、包名、SDK版本合成的键）的请求统计：
 * 结果次数、出错重试次数，以及按耗时分的次数（1秒内、1到3秒、3秒以上）
 */
public class ReportRecord {

    private final String api;
    private final String appKey;
    private final String packageName;
    private final String sdkVersion;
    private final String resultCode;
    private final int errorCount;
    private final int resultCount;
    private final int anrCount;
    private final int time2sCount;
    private final int time3sCount;
    private final int otherCount;

    /**
     * Arguments follow the column order used by DatabaseHelper.readRecord and insert: four strings
     * after api, then the error, result, anr, time2s, time3s and other counts. Swapping two int
     * arguments still compiles but stores the wrong counters.
     */
    public ReportRecord(String api, String appKey, String packageName, String sdkVersion, String resultCode,
                        int errorCount, int resultCount, int anrCount, int time2sCount, int time3sCount,
                        int otherCount) {
        this.api = api;
        this.appKey = appKey;
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
        this.resultCode = resultCode;
        this.errorCount = errorCount;
        this.resultCount = resultCount;
        this.anrCount = anrCount;
        this.time2sCount = time2sCount;
        this.time3sCount = time3sCount;
        this.otherCount = otherCount;
    }

    public String getApi() {
        return api;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getResultCode() {
        return resultCode;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    /** 1秒内完成的次数 */
    public int getAnrCount() {
        return anrCount;
    }

    /** 1到3秒完成的次数 */
    public int getTime2sCount() {
        return time2sCount;
    }

    /** 超过3秒的次数 */
    public int getTime3sCount() {
        return time3sCount;
    }

    public int getOtherCount() {
        return otherCount;
    }
}
