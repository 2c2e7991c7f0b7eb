/*
 * Holds class, course and lesson ids, lesson and course titles, a second-level category, an
 * attribute and institution details as public fields. Values are gathered on the nested Builder
 * and copied in by build(). The type field is not part of that flow and stays "course" unless set
 * directly.
 */
package com.normetix.business.cloudservice.model.reqmodel;

//特校直播送审阶段参数
public class CourseLiveParamStageReqModel {
    /**
     * Neither the constructor nor the Builder sets this, so every instance starts as "course";
     * since the field is public, callers can still overwrite it.
     */
    public String type = "course";//"course"课程
    public int classId = 0;
    public int courseId = 0; //课程id
    public int lessonId = 0;//课程课时id
    public String lessonTitle = "";//课程课时标题
    public String courseTitle = "";//课程的标题
    public String courseSecondCate = "";//课程的分类(第二级别) "种植类"
    public String courseAttribute = "";//课程的属性 内域、外域(归属)
    public int institutionId = 0; //培训机构id
    public String institutionName = "";//培训机构名称

    /**
     * Package-private, so code outside this package has to go through Builder; each argument is
     * copied unchanged, including null strings, which then replace the empty-string defaults.
     */
    CourseLiveParamStageReqModel(int classId,int courseId,int lessonId,String lessonTitle,String courseTitle,String courseSecondCate,String courseAttribute,int institutionId,String institutionName){
        this.classId = classId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.lessonTitle = lessonTitle;
        this.courseTitle = courseTitle;
        this.courseSecondCate = courseSecondCate;
        this.courseAttribute = courseAttribute;
        this.institutionId = institutionId;
        this.institutionName = institutionName;
    }

    /**
     * Each setter stores its value and returns the same Builder so calls chain; any field left
     * unset keeps the same default as the model, 0 or "".
     */
    public static class Builder{
        private int classId = 0;
        private int courseId = 0; //课程id
        private int lessonId = 0;//课程课时id
        private String lessonTitle = "";
        private String courseTitle = "";
        private String courseSecondCate = "";//课程的分类(第二级别) "种植类"
        private String courseAttribute = "";//课程的属性 内域、外域(归属)
        private int institutionId = 0; //培训机构id
        private String institutionName = "";//培训机构名称

        /**
         * Can be called more than once, and each call creates a new model from the current values;
         * ints and immutable strings are copied, so later setter calls never change a model
         * already built.
         */
        public CourseLiveParamStageReqModel build(){
           return new CourseLiveParamStageReqModel(classId,courseId,lessonId,lessonTitle,courseTitle,courseSecondCate,courseAttribute,institutionId,institutionName);
        }

        public Builder setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public Builder setCourseId(int courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder setLessonId(int lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public Builder setLessonTitle(String lessonTitle) {
            this.lessonTitle = lessonTitle;
            return this;
        }

        public Builder setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
            return this;
        }

        public Builder setCourseSecondCate(String courseSecondCate) {
            this.courseSecondCate = courseSecondCate;
            return this;
        }

        public Builder setCourseAttribute(String courseAttribute) {
            this.courseAttribute = courseAttribute;
            return this;
        }

        public Builder setInstitutionId(int institutionId) {
            this.institutionId = institutionId;
            return this;
        }

        public Builder setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
            return this;
        }
    }
}
