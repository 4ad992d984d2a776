package cn.selmero.plus.bean;

/**
 * Envelope of the village headlines (GET landmark/news/glance). The screens read the result list
 * from the raw JSON and take only descr from here, so result is not kept.
 */
public class NewsGlanceBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;

    public String getDescr() {
        return descr;
    }
}
