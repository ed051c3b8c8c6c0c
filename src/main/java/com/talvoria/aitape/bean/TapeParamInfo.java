/*
 * Groups request payload classes. Each one is filled by a single constructor call and keeps
 * private fields with no setters or getters, so a new instance is needed for each request.
 * AudioFileDel and TemplateDelCustom store the caller's array as given, not a copy, so later
 * changes to that array show in the payload.
 */
package com.talvoria.aitape.bean;

public class TapeParamInfo {


    public static class TranscriptSubmit {
        /**
         * free is fixed to "1" for every instance, and the constructor offers no way to change it.
         */
        private String free = "1";
        private String audioId;
        private String templateId;

        public TranscriptSubmit(String audioId, String templateId) {
            this.audioId = audioId;
            this.templateId = templateId;
        }
    }

    public static class AudioFileDel {
        private String[] audioIds;

        public AudioFileDel(String[] audioIds) {
            this.audioIds = audioIds;
        }
    }

    public static class TemplateDelCustom {
        private String[] templateIds;

        public TemplateDelCustom(String[] templateIds) {
            this.templateIds = templateIds;
        }
    }

    public static class TemplateAddCustom {
        private String templateId;
        private String templateName;
        private String templateRemark;

        public TemplateAddCustom(String templateId, String templateName, String templateRemark) {
            this.templateId = templateId;
            this.templateName = templateName;
            this.templateRemark = templateRemark;
        }
    }

    public static class ExportSummary {
        private String audioId;
        private String format;

        public ExportSummary(String audioId, String format) {
            this.audioId = audioId;
            this.format = format;
        }
    }

    public static class ChangeFileName {
        private String audioId;
        private String recordNickName;

        public ChangeFileName(String audioId,String recordNickName) {
            this.audioId = audioId;
            this.recordNickName=recordNickName;
        }
    }


}
