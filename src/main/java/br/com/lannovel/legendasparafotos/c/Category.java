/*
 * Holds one category's name, display title and new flag, filled from the "nome", "titulo" and
 * "nova" JSON fields by AppHelper.loadCategories and shown by CategoryAdapter.
 */
package br.com.lannovel.legendasparafotos.c;

public class Category {
    public Category() {
    }

    private String name;
    public void setTitle(String title) {
        this.title = title;
    }
    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }
    public boolean isNewFlag() {
        return newFlag;
    }

    private boolean newFlag;
    private String title;

    public String getTitle() {
        return title;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
