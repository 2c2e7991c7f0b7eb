package com.normetix.business.course.model.viewmodel;

public class CourseLessonViewModel {
    public String id;
    public String courseId;
    public String title;
    public String courseName;
    public String categorySecondName;
    public String courseAttribute;
    public int institutionId;
    public String institutionName;
    /**
     * The lesson's live address, carrying a liveId parameter.
     */
    public String mediaUri;
}
