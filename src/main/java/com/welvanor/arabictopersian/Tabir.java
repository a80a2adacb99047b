/*
 * Serializable value object for either one entry (id, fasl, tabir text, content) or one section
 * title (id, onvan). Being Serializable, it can be put in an Intent as an extra.
 */
package com.welvanor.arabictopersian;

import java.io.Serializable;

public class Tabir implements Serializable
{

    private int id;
    private String onvan;
    private String tabir, content;
    private int fasl;


    /**
     * Entry constructor; onvan stays null.
     */
    public Tabir(int id, int fasl, String tabir, String content)
    {
        this.id = id;
        this.fasl=fasl;
        this.tabir = tabir;
        this.content = content;
    }

    /**
     * Section-title constructor; fasl stays 0, and tabir and content stay null.
     */
    public Tabir(int id, String onvan)
    {
        this.id = id;
        this.onvan = onvan;

    }

    public Tabir()
    {
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }


    public int getFasl()
    {
        return fasl;
    }

    public void setFasl(int fasl)
    {
        this.fasl = fasl;
    }



    public String getTabir()
    {
        return tabir;
    }

    public void setTabir(String tabir)
    {
        this.tabir = tabir;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getOnvan()
    {
        return onvan;
    }

    public void setOnvan(String onvan)
    {
        this.onvan = onvan;
    }

    @Override
    public String toString()
    {
        return null;
    }
}
