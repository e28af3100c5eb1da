/*
 * Plain entity for one AB_TEST row; AbTestDao builds it through the all-fields constructor and
 * refreshes it through the setters.
 */
package com.renvatix.persistence_gen;

/**
 * Row of AB_TEST, the variant this user is given in one A/B test.
 */
public class AbTest {
    private Long id;
    private String name;
    private String variant;

    public AbTest() {
    }

    /**
     * id is null for a row not yet inserted; the DAO sets it after the insert.
     */
    public AbTest(Long id, String name, String variant) {
        this.id = id;
        this.name = name;
        this.variant = variant;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }
}
