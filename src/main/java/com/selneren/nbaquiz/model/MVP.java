/*
 * Holds one player's record as six values that the constructor sets once and only getters read
 * back, so an instance never changes after it is built. The MVP quiz tests take a question's right
 * answer from getName.
 */
package com.selneren.nbaquiz.model;

public class MVP {
    private int id;
    private String name;
    private String image;
    private String played;
    private String teams;
    private String positionalrank;

    public MVP(int id, String name, String image, String played, String teams, String positionalrank) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.played = played;
        this.teams = teams;
        this.positionalrank = positionalrank;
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

    public String getPlayed() {
        return played;
    }

    public String getTeams() {
        return teams;
    }

    public String getPositionalrank() {
        return positionalrank;
    }
}
