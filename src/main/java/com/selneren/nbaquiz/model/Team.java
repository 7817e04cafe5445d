/*
 * Holds one team's record as nine values that the constructor sets once and only getters read, so
 * an instance never changes. Every field but the int id is a String, so image and logo are kept as
 * text and founded stays text rather than a number. The team quiz tests take a question's right
 * answer from getName.
 */
package com.selneren.nbaquiz.model;

public class Team {
    private int id;
    private String name;
    private String image;
    private String logo;
    private String founded;
    private String city;
    private String arena;
    private String owner;
    private String headcoach;

    public Team(int id, String name, String image, String logo, String founded, String city, String arena, String owner, String headcoach) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.logo = logo;
        this.founded = founded;
        this.city = city;
        this.arena = arena;
        this.owner = owner;
        this.headcoach = headcoach;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getFounded() {
        return founded;
    }

    public String getCity() {
        return city;
    }

    public String getArena() {
        return arena;
    }

    public String getOwner() {
        return owner;
    }

    public String getHeadcoach() {
        return headcoach;
    }
}
