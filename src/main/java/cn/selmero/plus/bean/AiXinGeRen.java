/*
 * Models a response whose result carries four counters: donations, favor_total, participants and
 * rank. All fields are private and are read and written through getters and setters.
 */
package cn.selmero.plus.bean;

public class AiXinGeRen {


    /**
     * context : {}
     * descr : string
     * inner_code : 0
     * ok : true
     * result : {"donations":0,"favor_total":0,"participants":0,"rank":0}
     * status_code : 0
     */
    private ContextBean context;
    /**
     * Field names equal the JSON keys in the sample above, so mapping by name needs no
     * annotations.
     */
    private String descr;
    private int inner_code;
    private boolean ok;
    private ResultBean result;
    private int status_code;
    /**
     * Returns null when the response carried no result object, so check it before reading any
     * counter.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * ContextBean declares no fields, so nothing inside the context object is kept.
     */
    public ContextBean getContext() {
        return context;
    }

    public void setContext(ContextBean context) {
        this.context = context;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getInner_code() {
        return inner_code;
    }

    public void setInner_code(int inner_code) {
        this.inner_code = inner_code;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }


    public static class ContextBean {
    }

    /**
     * The counters are primitive ints, so a key absent from the response reads as 0 and cannot be
     * told apart from a real zero.
     */
    public static class ResultBean {
        /**
         * donations : 0
         * favor_total : 0
         * participants : 0
         * rank : 0
         */
        private int donations;
        private int favor_total;
        private int participants;
        private int rank;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getDonations() {
            return donations;
        }

        public void setDonations(int donations) {
            this.donations = donations;
        }

        public int getFavor_total() {
            return favor_total;
        }

        public void setFavor_total(int favor_total) {
            this.favor_total = favor_total;
        }

        public int getParticipants() {
            return participants;
        }

        public void setParticipants(int participants) {
            this.participants = participants;
        }
    }
}
