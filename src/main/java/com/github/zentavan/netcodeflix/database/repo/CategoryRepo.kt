/*
 * Holds eighteen fixed Category values, each pairing one main code with a list of sub codes, as
 * one shared singleton. Both functions build their result from the same eighteen categories in the
 * same order. getAllCategoryCodes flattens every category into one list, while getMainCodes
 * returns only the main codes. Adding or removing a category means editing both functions' lists
 * by hand, or the two will disagree.
 */
package com.github.zentavan.netcodeflix.database.repo

import com.github.zentavan.netcodeflix.database.model.Category

/**
 * Being an object, the categories are created once, on first access, and shared by every caller.
 */
object CategoryRepo {
    /**
     * A sub code may belong to more than one category, for example 43048 here and in thriller.
     */
    val actionAndAdventure = Category(
        mainCode = 1365,
        subCodes = listOf(
            77232,46576,43040,43048,7442,10118,7700,10702,9584,11828,8985,2125
        )
    )

    val anime = Category(
        mainCode = 7424,
        subCodes = listOf(
            11881,2653,9302,452,3063,2729,10695,11146,6721
        )
    )
    val family = Category(
        mainCode = 783,
        subCodes = listOf(
            6796,6218,5455,561,6962,10659,67673,10056,51056,11177,27346,52843,5507
        )
    )
    val classic = Category(
        mainCode = 31574,
        subCodes = listOf(
            31694,29809,47147,46588,7687,48744,52858,32473,53310,47465
        )
    )
    val comedy = Category(
        mainCode = 6548,
        subCodes = listOf(
            869,4426,1402,26,2700,9702,5286,11559,3519,4922,5475,10256
        )
    )

    val cult = Category(
        mainCode = 7627,
        subCodes = listOf(
            8195,1252,10944,4734,9434
        )
    )
    val documentaries = Category(
        mainCode = 6839,
        subCodes = listOf(
            3652,9875,5161,5349,4006,180,90361,1159,7018,10005,2595,3675
        )

    )

    /**
     * Sub codes are listed in no numeric order, and their order is kept in getAllCategoryCodes's
     * output.
     */
    val drama = Category(
        mainCode = 5763,
        subCodes = listOf(
            3179,29809,528582748,6889,4961,3653,6384,2150,7243,500,384,9299,11,12123,6616,1255,5012,3947
        )
    )

    /**
     * Many of these sub codes also appear in other categories, such as 11828 (action and
     * adventure), 4426 (comedy) and 8243 (gay).
     */
    val foreign = Category(
        mainCode = 7462,
        subCodes = listOf(
            29764,11828,32473,4426,5161,2150,8243,8654,6485,10306,7153,3761,5230,262,5685,1613,5875,63782,11567,9292,9196,58741,61115,58886,58807,5254,10606,58750,10398,8221,10463,3960,10757
        )
    )

    val gay = Category(
        mainCode = 5977,
        subCodes = listOf(
            7120,500,3329,8243,4720,65263
        )
    )

    val horror = Category(
        mainCode = 8711,
        subCodes = listOf(
            8195,6895,10944,45028,8654,89585,947,8646,42023,52147,75804,75930,75405,6998
        )
    )

    val independent = Category(
        mainCode = 7077,
        subCodes = listOf(
            11079,11804,3269,9916,4195,384
        )
    )

    val music = Category(
        mainCode = 1701,
        subCodes = listOf(
            52843,1105,10271,10741,9472,2856,3278,13335,32392,59433,13573,55774
        )
    )

    val romantic = Category(
        mainCode = 8883,
        subCodes = listOf(
            502675,36103,9916,7153,1255,35800,31273,5475
        )
    )

    val fantasy = Category(
        mainCode = 1492,
        subCodes = listOf(
            1568,3327,47147,4734,9744,6926,3916,1694,11014,6485
        )
    )

    val sport = Category(
        mainCode = 4370,
        subCodes = listOf(
            5286,180,7243,12339,12803,12443,12549,6695,12762,9327
        )
    )

    val thriller = Category(
        mainCode = 8933,
        subCodes = listOf(
            43048,46588,10499,10306,3269,31851,5505,10504,9994,11014,9147,972,11140
        )
    )

    val tv = Category(
        mainCode = 83,
        subCodes = listOf(
            52117,46553,26146,74652,72436,27346,67879,4814,25804,52780,10673,10375,10105,11714,83059,4366,1372,9833,60951
        )

    )
    // Each category's main code followed by its sub codes
    fun getAllCategoryCodes(): List<Int> {
        // Duplicates are not removed: 29809 comes out twice, once after classic's main code 31574
        // and again after drama's main code 5763. Each category contributes 1 + subCodes.size
        // entries, so anime adds 10 values.
        return listOf(
            actionAndAdventure,
            anime,
            family,
            classic,
            comedy,
            cult,
            documentaries,
            drama,
            foreign,
            gay,
            horror,
            independent,
            music,
            romantic,
            fantasy,
            sport,
            thriller,
            tv
        ).flatMap { listOf(it.mainCode) + it.subCodes }
    }
    /**
     * Gives 18 values in the same category order as getAllCategoryCodes, starting 1365, 7424, 783
     * and ending 83. Unlike that list, none of these values repeats.
     */
    fun getMainCodes(): List<Int> {
        return listOf(
            actionAndAdventure.mainCode,
            anime.mainCode,
            family.mainCode,
            classic.mainCode,
            comedy.mainCode,
            cult.mainCode,
            documentaries.mainCode,
            drama.mainCode,
            foreign.mainCode,
            gay.mainCode,
            horror.mainCode,
            independent.mainCode,
            music.mainCode,
            romantic.mainCode,
            fantasy.mainCode,
            sport.mainCode,
            thriller.mainCode,
            tv.mainCode
        )
    }
}
