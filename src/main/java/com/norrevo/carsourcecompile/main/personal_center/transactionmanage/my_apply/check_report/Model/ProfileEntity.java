/*
 * Holds a flat set of 82 string values as a mutable bean. The first value, engine_paint, stands
 * alone; the rest form 27 groups of three fields that share a prefix and end in no suffix, _desc
 * or _url. Values go in and out only through one public getter and setter per field. These store
 * and return the reference as given, with no checks, trimming or conversion, and no field is
 * linked to another. A field that was never set reads back as null, and the accessors can be
 * called in any order.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.Model;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with all 82 fields null
 * and is filled one value at a time through the setters. equals and hashCode are not overridden,
 * so two instances holding the same strings still compare unequal.
 */
public class ProfileEntity {
    /**
     * The only value with no _desc or _url partner, unlike every later prefix. Grouping the fields
     * in threes has to start after it, or every triple shifts by one. Counting from here, field 2
     * opens the first triple and field 82 closes the last.
     */
    private String engine_paint;
    /**
     * Start of the triples. The bare name, its _desc and its _url are separate fields, so setting
     * one leaves the other two as they were. After setLeft_before_fender_paint("a") alone,
     * getLeft_before_fender_paint_desc() and getLeft_before_fender_paint_url() still return null.
     */
    private String left_before_fender_paint;
    private String left_before_fender_paint_desc;
    private String left_before_fender_paint_url;
    /**
     * The four left-side paint groups run in the order before fender, before door, after door,
     * after fender. The right side below repeats this order with the same suffixes, so the two
     * sides line up field for field.
     */
    private String left_before_door_paint;
    private String left_before_door_paint_desc;
    private String left_before_door_paint_url;
    private String left_after_door_paint;
    private String left_after_door_paint_desc;
    private String left_after_door_paint_url;
    private String left_after_fender_paint;
    private String left_after_fender_paint_desc;
    private String left_after_fender_paint_url;
    /**
     * Mirrors the left_ groups above: twelve fields whose names differ only in the right_ prefix,
     * declared in the same before fender, before door, after door, after fender order.
     */
    private String right_before_fender_paint;
    private String right_before_fender_paint_desc;
    private String right_before_fender_paint_url;
    private String right_before_door_paint;
    private String right_before_door_paint_desc;
    private String right_before_door_paint_url;
    private String right_after_door_paint;
    private String right_after_door_paint_desc;
    private String right_after_door_paint_url;
    private String right_after_fender_paint;
    private String right_after_fender_paint_desc;
    private String right_after_fender_paint_url;
    /**
     * trunk_lid and trunk_lid_inner are separate triples with no shared storage, so filling both
     * takes all six setters.
     */
    private String trunk_lid_paint;
    private String trunk_lid_paint_desc;
    private String trunk_lid_paint_url;
    private String trunk_lid_inner_paint;
    private String trunk_lid_inner_paint_desc;
    private String trunk_lid_inner_paint_url;
    /**
     * car_roof is a single triple with no side prefix, like trunk_lid above.
     */
    private String car_roof_paint;
    private String car_roof_paint_desc;
    private String car_roof_paint_url;
    /**
     * The bumper and light groups use before_ and after_ with no left_ or right_ part. That makes
     * four triples, twelve fields, from here through after_light_paint_url.
     */
    private String before_bumper_paint;
    private String before_bumper_paint_desc;
    private String before_bumper_paint_url;
    private String after_bumper_paint;
    private String after_bumper_paint_desc;
    private String after_bumper_paint_url;
    private String before_light_paint;
    private String before_light_paint_desc;
    private String before_light_paint_url;
    private String after_light_paint;
    private String after_light_paint_desc;
    private String after_light_paint_url;
    /**
     * The scratch groups switch from the _paint ending to _scratch but keep the three-field shape.
     * Their order is left_before, left_after, right_before, right_after, which differs from the
     * paint order, where door groups sit between the fenders.
     */
    private String left_before_wheel_scratch;
    private String left_before_wheel_scratch_desc;
    private String left_before_wheel_scratch_url;
    private String left_after_wheel_scratch;
    private String left_after_wheel_scratch_desc;
    private String left_after_wheel_scratch_url;
    private String right_before_wheel_scratch;
    private String right_before_wheel_scratch_desc;
    private String right_before_wheel_scratch_url;
    private String right_after_wheel_scratch;
    private String right_after_wheel_scratch_desc;
    private String right_after_wheel_scratch_url;
    /**
     * Two unsided _damage triples, before_ then after_. The door groups below add a side and a
     * door position to the same ending.
     */
    private String before_windshield_damage;
    private String before_windshield_damage_desc;
    private String before_windshield_damage_url;
    private String after_windshield_damage;
    private String after_windshield_damage_desc;
    private String after_windshield_damage_url;
    /**
     * Four door _damage triples in left_before, left_after, right_before, right_after order, each
     * built on the door_windshield_damage stem, twelve fields in all.
     */
    private String left_before_door_windshield_damage;
    private String left_before_door_windshield_damage_desc;
    private String left_before_door_windshield_damage_url;
    private String left_after_door_windshield_damage;
    private String left_after_door_windshield_damage_desc;
    private String left_after_door_windshield_damage_url;
    private String right_before_door_windshield_damage;
    private String right_before_door_windshield_damage_desc;
    private String right_before_door_windshield_damage_url;
    private String right_after_door_windshield_damage;
    private String right_after_door_windshield_damage_desc;
    private String right_after_door_windshield_damage_url;
    /**
     * The last two triples use the rearview_mirror stem instead of a paint, scratch or damage
     * word. right_rearview_mirror_url is the final field, which brings the count to 82.
     */
    private String left_rearview_mirror;
    private String left_rearview_mirror_desc;
    private String left_rearview_mirror_url;
    private String right_rearview_mirror;
    private String right_rearview_mirror_desc;
    private String right_rearview_mirror_url;

    /**
     * Accessors follow the field declaration order, a getter then its setter for each field, 164
     * methods in all. Each getter returns the stored reference, or null if it was never set, and
     * does no lookup or fallback to a related field.
     */
    public String getEngine_paint() {
        return engine_paint;
    }

    /**
     * Stores the argument as is, null included, and replaces any earlier value. No other field is
     * touched.
     */
    public void setEngine_paint(String engine_paint) {
        this.engine_paint = engine_paint;
    }

    /**
     * The underscore is part of the accessor name, so JavaBeans introspection lowers only the
     * first letter to get the property name. getLeft_before_fender_paint gives
     * left_before_fender_paint, which matches the field name exactly.
     */
    public String getLeft_before_fender_paint() {
        return left_before_fender_paint;
    }

    public void setLeft_before_fender_paint(String left_before_fender_paint) {
        this.left_before_fender_paint = left_before_fender_paint;
    }

    /**
     * A group's _desc getter reads only its own field. A null return means the _desc setter was
     * never called or was called with null, whatever the bare field holds.
     */
    public String getLeft_before_fender_paint_desc() {
        return left_before_fender_paint_desc;
    }

    public void setLeft_before_fender_paint_desc(String left_before_fender_paint_desc) {
        this.left_before_fender_paint_desc = left_before_fender_paint_desc;
    }

    /**
     * The _url accessors hold the string exactly as passed. Nothing here checks its form, resolves
     * it or builds it from the other two fields of the group, so any value comes back unchanged.
     */
    public String getLeft_before_fender_paint_url() {
        return left_before_fender_paint_url;
    }

    public void setLeft_before_fender_paint_url(String left_before_fender_paint_url) {
        this.left_before_fender_paint_url = left_before_fender_paint_url;
    }

    /**
     * Same get-then-set pattern for the before door group. Each triple's accessor block runs bare,
     * _desc, _url, as the fields do.
     */
    public String getLeft_before_door_paint() {
        return left_before_door_paint;
    }

    public void setLeft_before_door_paint(String left_before_door_paint) {
        this.left_before_door_paint = left_before_door_paint;
    }

    public String getLeft_before_door_paint_desc() {
        return left_before_door_paint_desc;
    }

    /**
     * A _desc setter only stores its text. It neither needs nor clears the matching bare value, so
     * a group can hold a description while its bare field is null.
     */
    public void setLeft_before_door_paint_desc(String left_before_door_paint_desc) {
        this.left_before_door_paint_desc = left_before_door_paint_desc;
    }

    public String getLeft_before_door_paint_url() {
        return left_before_door_paint_url;
    }

    /**
     * A _url setter replaces the earlier reference outright, and no list is kept, so storing a
     * second value for the same group discards the first.
     */
    public void setLeft_before_door_paint_url(String left_before_door_paint_url) {
        this.left_before_door_paint_url = left_before_door_paint_url;
    }

    /**
     * The after door group is read and written apart from the before door group above. Both take
     * and return plain strings, so mixing up the two prefixes in a caller compiles and runs
     * without any error.
     */
    public String getLeft_after_door_paint() {
        return left_after_door_paint;
    }

    public void setLeft_after_door_paint(String left_after_door_paint) {
        this.left_after_door_paint = left_after_door_paint;
    }

    public String getLeft_after_door_paint_desc() {
        return left_after_door_paint_desc;
    }

    public void setLeft_after_door_paint_desc(String left_after_door_paint_desc) {
        this.left_after_door_paint_desc = left_after_door_paint_desc;
    }

    public String getLeft_after_door_paint_url() {
        return left_after_door_paint_url;
    }

    public void setLeft_after_door_paint_url(String left_after_door_paint_url) {
        this.left_after_door_paint_url = left_after_door_paint_url;
    }

    public String getLeft_after_fender_paint() {
        return left_after_fender_paint;
    }

    public void setLeft_after_fender_paint(String left_after_fender_paint) {
        this.left_after_fender_paint = left_after_fender_paint;
    }

    public String getLeft_after_fender_paint_desc() {
        return left_after_fender_paint_desc;
    }

    public void setLeft_after_fender_paint_desc(String left_after_fender_paint_desc) {
        this.left_after_fender_paint_desc = left_after_fender_paint_desc;
    }

    public String getLeft_after_fender_paint_url() {
        return left_after_fender_paint_url;
    }

    public void setLeft_after_fender_paint_url(String left_after_fender_paint_url) {
        this.left_after_fender_paint_url = left_after_fender_paint_url;
    }

    /**
     * Start of the right-side accessors, which match the left ones name for name. After
     * setRight_before_fender_paint(x), getLeft_before_fender_paint() still returns the left value,
     * or null if it was never set.
     */
    public String getRight_before_fender_paint() {
        return right_before_fender_paint;
    }

    public void setRight_before_fender_paint(String right_before_fender_paint) {
        this.right_before_fender_paint = right_before_fender_paint;
    }

    public String getRight_before_fender_paint_desc() {
        return right_before_fender_paint_desc;
    }

    public void setRight_before_fender_paint_desc(String right_before_fender_paint_desc) {
        this.right_before_fender_paint_desc = right_before_fender_paint_desc;
    }

    public String getRight_before_fender_paint_url() {
        return right_before_fender_paint_url;
    }

    public void setRight_before_fender_paint_url(String right_before_fender_paint_url) {
        this.right_before_fender_paint_url = right_before_fender_paint_url;
    }

    public String getRight_before_door_paint() {
        return right_before_door_paint;
    }

    public void setRight_before_door_paint(String right_before_door_paint) {
        this.right_before_door_paint = right_before_door_paint;
    }

    public String getRight_before_door_paint_desc() {
        return right_before_door_paint_desc;
    }

    public void setRight_before_door_paint_desc(String right_before_door_paint_desc) {
        this.right_before_door_paint_desc = right_before_door_paint_desc;
    }

    public String getRight_before_door_paint_url() {
        return right_before_door_paint_url;
    }

    public void setRight_before_door_paint_url(String right_before_door_paint_url) {
        this.right_before_door_paint_url = right_before_door_paint_url;
    }

    public String getRight_after_door_paint() {
        return right_after_door_paint;
    }

    public void setRight_after_door_paint(String right_after_door_paint) {
        this.right_after_door_paint = right_after_door_paint;
    }

    public String getRight_after_door_paint_desc() {
        return right_after_door_paint_desc;
    }

    public void setRight_after_door_paint_desc(String right_after_door_paint_desc) {
        this.right_after_door_paint_desc = right_after_door_paint_desc;
    }

    public String getRight_after_door_paint_url() {
        return right_after_door_paint_url;
    }

    public void setRight_after_door_paint_url(String right_after_door_paint_url) {
        this.right_after_door_paint_url = right_after_door_paint_url;
    }

    /**
     * Closes the right-side paint accessors. From getRight_before_fender_paint to
     * setRight_after_fender_paint_url there are 24 methods, matching the 24 on the left.
     */
    public String getRight_after_fender_paint() {
        return right_after_fender_paint;
    }

    public void setRight_after_fender_paint(String right_after_fender_paint) {
        this.right_after_fender_paint = right_after_fender_paint;
    }

    public String getRight_after_fender_paint_desc() {
        return right_after_fender_paint_desc;
    }

    public void setRight_after_fender_paint_desc(String right_after_fender_paint_desc) {
        this.right_after_fender_paint_desc = right_after_fender_paint_desc;
    }

    public String getRight_after_fender_paint_url() {
        return right_after_fender_paint_url;
    }

    public void setRight_after_fender_paint_url(String right_after_fender_paint_url) {
        this.right_after_fender_paint_url = right_after_fender_paint_url;
    }

    /**
     * setTrunk_lid_paint does not affect trunk_lid_inner_paint, even though one name is a prefix
     * of the other.
     */
    public String getTrunk_lid_paint() {
        return trunk_lid_paint;
    }

    public void setTrunk_lid_paint(String trunk_lid_paint) {
        this.trunk_lid_paint = trunk_lid_paint;
    }

    public String getTrunk_lid_paint_desc() {
        return trunk_lid_paint_desc;
    }

    public void setTrunk_lid_paint_desc(String trunk_lid_paint_desc) {
        this.trunk_lid_paint_desc = trunk_lid_paint_desc;
    }

    public String getTrunk_lid_paint_url() {
        return trunk_lid_paint_url;
    }

    public void setTrunk_lid_paint_url(String trunk_lid_paint_url) {
        this.trunk_lid_paint_url = trunk_lid_paint_url;
    }

    /**
     * The inner trunk lid accessors keep the bare, _desc, _url order. With all six trunk fields
     * set, each getter returns only the value passed to its own setter.
     */
    public String getTrunk_lid_inner_paint() {
        return trunk_lid_inner_paint;
    }

    public void setTrunk_lid_inner_paint(String trunk_lid_inner_paint) {
        this.trunk_lid_inner_paint = trunk_lid_inner_paint;
    }

    public String getTrunk_lid_inner_paint_desc() {
        return trunk_lid_inner_paint_desc;
    }

    public void setTrunk_lid_inner_paint_desc(String trunk_lid_inner_paint_desc) {
        this.trunk_lid_inner_paint_desc = trunk_lid_inner_paint_desc;
    }

    public String getTrunk_lid_inner_paint_url() {
        return trunk_lid_inner_paint_url;
    }

    public void setTrunk_lid_inner_paint_url(String trunk_lid_inner_paint_url) {
        this.trunk_lid_inner_paint_url = trunk_lid_inner_paint_url;
    }

    /**
     * As in every group here, a getter called before its setter returns null rather than a
     * default, so callers that format the result have to handle null.
     */
    public String getCar_roof_paint() {
        return car_roof_paint;
    }

    public void setCar_roof_paint(String car_roof_paint) {
        this.car_roof_paint = car_roof_paint;
    }

    public String getCar_roof_paint_desc() {
        return car_roof_paint_desc;
    }

    public void setCar_roof_paint_desc(String car_roof_paint_desc) {
        this.car_roof_paint_desc = car_roof_paint_desc;
    }

    public String getCar_roof_paint_url() {
        return car_roof_paint_url;
    }

    public void setCar_roof_paint_url(String car_roof_paint_url) {
        this.car_roof_paint_url = car_roof_paint_url;
    }

    /**
     * The bumper accessors take before_ then after_. Each setter stores one reference and nothing
     * else, so calling it again with the same argument changes nothing after the first call.
     */
    public String getBefore_bumper_paint() {
        return before_bumper_paint;
    }

    public void setBefore_bumper_paint(String before_bumper_paint) {
        this.before_bumper_paint = before_bumper_paint;
    }

    public String getBefore_bumper_paint_desc() {
        return before_bumper_paint_desc;
    }

    public void setBefore_bumper_paint_desc(String before_bumper_paint_desc) {
        this.before_bumper_paint_desc = before_bumper_paint_desc;
    }

    public String getBefore_bumper_paint_url() {
        return before_bumper_paint_url;
    }

    public void setBefore_bumper_paint_url(String before_bumper_paint_url) {
        this.before_bumper_paint_url = before_bumper_paint_url;
    }

    public String getAfter_bumper_paint() {
        return after_bumper_paint;
    }

    public void setAfter_bumper_paint(String after_bumper_paint) {
        this.after_bumper_paint = after_bumper_paint;
    }

    public String getAfter_bumper_paint_desc() {
        return after_bumper_paint_desc;
    }

    public void setAfter_bumper_paint_desc(String after_bumper_paint_desc) {
        this.after_bumper_paint_desc = after_bumper_paint_desc;
    }

    public String getAfter_bumper_paint_url() {
        return after_bumper_paint_url;
    }

    public void setAfter_bumper_paint_url(String after_bumper_paint_url) {
        this.after_bumper_paint_url = after_bumper_paint_url;
    }

    /**
     * The _paint suffix here is only part of the name and puts no rule on what string the setter
     * accepts.
     */
    public String getBefore_light_paint() {
        return before_light_paint;
    }

    public void setBefore_light_paint(String before_light_paint) {
        this.before_light_paint = before_light_paint;
    }

    public String getBefore_light_paint_desc() {
        return before_light_paint_desc;
    }

    public void setBefore_light_paint_desc(String before_light_paint_desc) {
        this.before_light_paint_desc = before_light_paint_desc;
    }

    public String getBefore_light_paint_url() {
        return before_light_paint_url;
    }

    public void setBefore_light_paint_url(String before_light_paint_url) {
        this.before_light_paint_url = before_light_paint_url;
    }

    public String getAfter_light_paint() {
        return after_light_paint;
    }

    public void setAfter_light_paint(String after_light_paint) {
        this.after_light_paint = after_light_paint;
    }

    public String getAfter_light_paint_desc() {
        return after_light_paint_desc;
    }

    public void setAfter_light_paint_desc(String after_light_paint_desc) {
        this.after_light_paint_desc = after_light_paint_desc;
    }

    public String getAfter_light_paint_url() {
        return after_light_paint_url;
    }

    public void setAfter_light_paint_url(String after_light_paint_url) {
        this.after_light_paint_url = after_light_paint_url;
    }

    /**
     * The wheel _scratch accessors begin here: four groups of six methods with the same get and
     * set shape as the _paint ones, differing only in the stem of each name.
     */
    public String getLeft_before_wheel_scratch() {
        return left_before_wheel_scratch;
    }

    public void setLeft_before_wheel_scratch(String left_before_wheel_scratch) {
        this.left_before_wheel_scratch = left_before_wheel_scratch;
    }

    public String getLeft_before_wheel_scratch_desc() {
        return left_before_wheel_scratch_desc;
    }

    public void setLeft_before_wheel_scratch_desc(String left_before_wheel_scratch_desc) {
        this.left_before_wheel_scratch_desc = left_before_wheel_scratch_desc;
    }

    public String getLeft_before_wheel_scratch_url() {
        return left_before_wheel_scratch_url;
    }

    public void setLeft_before_wheel_scratch_url(String left_before_wheel_scratch_url) {
        this.left_before_wheel_scratch_url = left_before_wheel_scratch_url;
    }

    public String getLeft_after_wheel_scratch() {
        return left_after_wheel_scratch;
    }

    public void setLeft_after_wheel_scratch(String left_after_wheel_scratch) {
        this.left_after_wheel_scratch = left_after_wheel_scratch;
    }

    public String getLeft_after_wheel_scratch_desc() {
        return left_after_wheel_scratch_desc;
    }

    public void setLeft_after_wheel_scratch_desc(String left_after_wheel_scratch_desc) {
        this.left_after_wheel_scratch_desc = left_after_wheel_scratch_desc;
    }

    public String getLeft_after_wheel_scratch_url() {
        return left_after_wheel_scratch_url;
    }

    public void setLeft_after_wheel_scratch_url(String left_after_wheel_scratch_url) {
        this.left_after_wheel_scratch_url = left_after_wheel_scratch_url;
    }

    public String getRight_before_wheel_scratch() {
        return right_before_wheel_scratch;
    }

    public void setRight_before_wheel_scratch(String right_before_wheel_scratch) {
        this.right_before_wheel_scratch = right_before_wheel_scratch;
    }

    public String getRight_before_wheel_scratch_desc() {
        return right_before_wheel_scratch_desc;
    }

    public void setRight_before_wheel_scratch_desc(String right_before_wheel_scratch_desc) {
        this.right_before_wheel_scratch_desc = right_before_wheel_scratch_desc;
    }

    public String getRight_before_wheel_scratch_url() {
        return right_before_wheel_scratch_url;
    }

    public void setRight_before_wheel_scratch_url(String right_before_wheel_scratch_url) {
        this.right_before_wheel_scratch_url = right_before_wheel_scratch_url;
    }

    /**
     * Last wheel group. With the other three it makes twelve fields and 24 accessors, the same
     * size as each side's paint block.
     */
    public String getRight_after_wheel_scratch() {
        return right_after_wheel_scratch;
    }

    public void setRight_after_wheel_scratch(String right_after_wheel_scratch) {
        this.right_after_wheel_scratch = right_after_wheel_scratch;
    }

    public String getRight_after_wheel_scratch_desc() {
        return right_after_wheel_scratch_desc;
    }

    public void setRight_after_wheel_scratch_desc(String right_after_wheel_scratch_desc) {
        this.right_after_wheel_scratch_desc = right_after_wheel_scratch_desc;
    }

    public String getRight_after_wheel_scratch_url() {
        return right_after_wheel_scratch_url;
    }

    public void setRight_after_wheel_scratch_url(String right_after_wheel_scratch_url) {
        this.right_after_wheel_scratch_url = right_after_wheel_scratch_url;
    }

    /**
     * getBefore_windshield_damage and getLeft_before_door_windshield_damage read two different
     * fields, because the door groups carry their own stem.
     */
    public String getBefore_windshield_damage() {
        return before_windshield_damage;
    }

    public void setBefore_windshield_damage(String before_windshield_damage) {
        this.before_windshield_damage = before_windshield_damage;
    }

    public String getBefore_windshield_damage_desc() {
        return before_windshield_damage_desc;
    }

    public void setBefore_windshield_damage_desc(String before_windshield_damage_desc) {
        this.before_windshield_damage_desc = before_windshield_damage_desc;
    }

    public String getBefore_windshield_damage_url() {
        return before_windshield_damage_url;
    }

    public void setBefore_windshield_damage_url(String before_windshield_damage_url) {
        this.before_windshield_damage_url = before_windshield_damage_url;
    }

    public String getAfter_windshield_damage() {
        return after_windshield_damage;
    }

    public void setAfter_windshield_damage(String after_windshield_damage) {
        this.after_windshield_damage = after_windshield_damage;
    }

    public String getAfter_windshield_damage_desc() {
        return after_windshield_damage_desc;
    }

    public void setAfter_windshield_damage_desc(String after_windshield_damage_desc) {
        this.after_windshield_damage_desc = after_windshield_damage_desc;
    }

    public String getAfter_windshield_damage_url() {
        return after_windshield_damage_url;
    }

    public void setAfter_windshield_damage_url(String after_windshield_damage_url) {
        this.after_windshield_damage_url = after_windshield_damage_url;
    }

    /**
     * The door windshield accessors run left_before, left_after, right_before, right_after: twelve
     * methods per side, 24 in all before the mirror block.
     */
    public String getLeft_before_door_windshield_damage() {
        return left_before_door_windshield_damage;
    }

    public void setLeft_before_door_windshield_damage(String left_before_door_windshield_damage) {
        this.left_before_door_windshield_damage = left_before_door_windshield_damage;
    }

    public String getLeft_before_door_windshield_damage_desc() {
        return left_before_door_windshield_damage_desc;
    }

    public void setLeft_before_door_windshield_damage_desc(String left_before_door_windshield_damage_desc) {
        this.left_before_door_windshield_damage_desc = left_before_door_windshield_damage_desc;
    }

    public String getLeft_before_door_windshield_damage_url() {
        return left_before_door_windshield_damage_url;
    }

    public void setLeft_before_door_windshield_damage_url(String left_before_door_windshield_damage_url) {
        this.left_before_door_windshield_damage_url = left_before_door_windshield_damage_url;
    }

    public String getLeft_after_door_windshield_damage() {
        return left_after_door_windshield_damage;
    }

    public void setLeft_after_door_windshield_damage(String left_after_door_windshield_damage) {
        this.left_after_door_windshield_damage = left_after_door_windshield_damage;
    }

    public String getLeft_after_door_windshield_damage_desc() {
        return left_after_door_windshield_damage_desc;
    }

    public void setLeft_after_door_windshield_damage_desc(String left_after_door_windshield_damage_desc) {
        this.left_after_door_windshield_damage_desc = left_after_door_windshield_damage_desc;
    }

    public String getLeft_after_door_windshield_damage_url() {
        return left_after_door_windshield_damage_url;
    }

    public void setLeft_after_door_windshield_damage_url(String left_after_door_windshield_damage_url) {
        this.left_after_door_windshield_damage_url = left_after_door_windshield_damage_url;
    }

    public String getRight_before_door_windshield_damage() {
        return right_before_door_windshield_damage;
    }

    public void setRight_before_door_windshield_damage(String right_before_door_windshield_damage) {
        this.right_before_door_windshield_damage = right_before_door_windshield_damage;
    }

    public String getRight_before_door_windshield_damage_desc() {
        return right_before_door_windshield_damage_desc;
    }

    public void setRight_before_door_windshield_damage_desc(String right_before_door_windshield_damage_desc) {
        this.right_before_door_windshield_damage_desc = right_before_door_windshield_damage_desc;
    }

    public String getRight_before_door_windshield_damage_url() {
        return right_before_door_windshield_damage_url;
    }

    public void setRight_before_door_windshield_damage_url(String right_before_door_windshield_damage_url) {
        this.right_before_door_windshield_damage_url = right_before_door_windshield_damage_url;
    }

    public String getRight_after_door_windshield_damage() {
        return right_after_door_windshield_damage;
    }

    public void setRight_after_door_windshield_damage(String right_after_door_windshield_damage) {
        this.right_after_door_windshield_damage = right_after_door_windshield_damage;
    }

    public String getRight_after_door_windshield_damage_desc() {
        return right_after_door_windshield_damage_desc;
    }

    public void setRight_after_door_windshield_damage_desc(String right_after_door_windshield_damage_desc) {
        this.right_after_door_windshield_damage_desc = right_after_door_windshield_damage_desc;
    }

    public String getRight_after_door_windshield_damage_url() {
        return right_after_door_windshield_damage_url;
    }

    public void setRight_after_door_windshield_damage_url(String right_after_door_windshield_damage_url) {
        this.right_after_door_windshield_damage_url = right_after_door_windshield_damage_url;
    }

    /**
     * Mirror accessors, left_ then right_, each with bare, _desc and _url, so twelve methods close
     * the accessor list.
     */
    public String getLeft_rearview_mirror() {
        return left_rearview_mirror;
    }

    public void setLeft_rearview_mirror(String left_rearview_mirror) {
        this.left_rearview_mirror = left_rearview_mirror;
    }

    public String getLeft_rearview_mirror_desc() {
        return left_rearview_mirror_desc;
    }

    public void setLeft_rearview_mirror_desc(String left_rearview_mirror_desc) {
        this.left_rearview_mirror_desc = left_rearview_mirror_desc;
    }

    public String getLeft_rearview_mirror_url() {
        return left_rearview_mirror_url;
    }

    public void setLeft_rearview_mirror_url(String left_rearview_mirror_url) {
        this.left_rearview_mirror_url = left_rearview_mirror_url;
    }

    /**
     * The right mirror accessors are set and read apart from the left ones. They serve the last
     * triple in the class.
     */
    public String getRight_rearview_mirror() {
        return right_rearview_mirror;
    }

    public void setRight_rearview_mirror(String right_rearview_mirror) {
        this.right_rearview_mirror = right_rearview_mirror;
    }

    public String getRight_rearview_mirror_desc() {
        return right_rearview_mirror_desc;
    }

    public void setRight_rearview_mirror_desc(String right_rearview_mirror_desc) {
        this.right_rearview_mirror_desc = right_rearview_mirror_desc;
    }

    public String getRight_rearview_mirror_url() {
        return right_rearview_mirror_url;
    }

    /**
     * Like every setter here it returns void, so the setters cannot be chained and each call is a
     * separate statement on the instance.
     */
    public void setRight_rearview_mirror_url(String right_rearview_mirror_url) {
        this.right_rearview_mirror_url = right_rearview_mirror_url;
    }
}
