// Stand-in for the address level model of the chihane.jdaddressselector library.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public String name;
}
