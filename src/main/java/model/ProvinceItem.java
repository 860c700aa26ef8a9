package model;

/**
 * One province entry of the edit-profile spinner (app.social.IconSpinnerAdapter): the shown name,
 * an id, and an icon drawable resource (0 = no icon).
 */
public class ProvinceItem {
    public String name;
    public int id;
    public int icon;
}
