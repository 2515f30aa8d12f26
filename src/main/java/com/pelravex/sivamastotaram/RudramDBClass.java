/*
 * Plain holder of up to three strings for one table row. MainActivity stores a row's title in
 * word1 and its content in word2, which become a page's heading and text.
 */
package com.pelravex.sivamastotaram;

public class RudramDBClass {
    String _word1;
    String _word2;
    String _word3;

    // Empty constructor
    public RudramDBClass(){

    }
    public RudramDBClass(String word1){
        this._word1 = word1;
    }
    public RudramDBClass(String word1, String word2){
        this._word1 = word1;
        this._word2 = word2;
    }
    /**
     * The id argument is accepted but not stored; the class has no id field.
     */
    public RudramDBClass(int id, String word1, String word2){
        this._word1 = word1;
        this._word2 = word2;
    }

    public RudramDBClass(String word1, String word2, String word3){
        this._word1 = word1;
        this._word2 = word2;
        this._word3 = word3;
    }

    public String getWord1(){
        return this._word1;
    }
    public void setWord1(String word1){
        this._word1= word1;
    }
    public String getWord2(){
        return this._word2;
    }
    public void setWord2(String word2){
        this._word2 = word2;
    }

    public String getWord3(){
        return this._word3;
    }
    public void setWord3(String word3){
        this._word3 = word3;
    }

    // Print user detail
    @Override
    public String toString() {
        // Unset words print as null, for example Word3=null when only two words were given.
        return "UserInfo [Word1=" + _word1 + ",Word2=" + _word2 + ",Word3=" + _word3 + "]";
    }
}
