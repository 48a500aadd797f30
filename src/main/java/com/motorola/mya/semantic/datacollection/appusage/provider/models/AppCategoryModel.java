package com.motorola.mya.semantic.datacollection.appusage.provider.models;

/**
 * This is the data model class of APP CATEGORY
 */
public class AppCategoryModel {

    private String packageName;
    private String appCategroy;

    /**
     * Constructor
     * @param pName app packagename
     * @param category app category
     */
    public AppCategoryModel(String pName, String category) {
        // Both values are stored as given, with no null check.
        this.packageName = pName;
        this.appCategroy = category;

    }

    @Override
    public boolean equals(Object obj) {
        boolean condition = false;

        // Two models are equal when their package and category match.
        // The field checks need non-null fields on this object.
        if (obj != null && obj instanceof AppCategoryModel) {
            AppCategoryModel other = (AppCategoryModel) obj;
            condition = packageName.equals(other.getPackageName())
                    && appCategroy.equals(other.getAppCategroy());
        }
        return condition;
    }

    @Override
    public int hashCode() {
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (appCategroy != null ? appCategroy.hashCode() : 0);
        return result;
    }

    /**
     * Returns the app category
     */
    public String getAppCategroy() {
        return appCategroy;
    }

    /**
     * Returns the app packagename
     */
    public String getPackageName() {
        return packageName;
    }


    /**
     * Sets the app category
     */
    public void setAppCategroy(String category) {
        this.appCategroy = category;
    }

    /**
     * Sets the app packagename
     */
    public void setPackageName(String pName) {
        this.packageName = pName;
    }

    @Override
    public String toString() {
        StringBuilder mStringBuilder = new StringBuilder();
        // super.toString adds the class name and identity hash before the fields.
        mStringBuilder.append(super.toString())
                .append(", ")
                .append(getPackageName())
                .append(", ")
                .append(getAppCategroy());
        return mStringBuilder.toString();
    }



}
