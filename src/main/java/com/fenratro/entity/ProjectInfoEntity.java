/*
 * Plain holder of a project's id, name, address, company and description, all Strings with a
 * getter and setter each and no logic. Four fields carry the project_ prefix as part of their
 * names. Under a name-based JSON mapper such as fastjson, they bind to keys with that prefix, so
 * dropping it from an accessor would change the binding.
 */
package com.fenratro.entity;

/**
 * An accounting project.
 */
public class ProjectInfoEntity {
    private String id;
    private String project_name;
    private String project_addr;
    private String project_company;
    private String project_description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_addr() {
        return project_addr;
    }

    public void setProject_addr(String project_addr) {
        this.project_addr = project_addr;
    }

    public String getProject_company() {
        return project_company;
    }

    public void setProject_company(String project_company) {
        this.project_company = project_company;
    }

    public String getProject_description() {
        return project_description;
    }

    public void setProject_description(String project_description) {
        this.project_description = project_description;
    }
}
