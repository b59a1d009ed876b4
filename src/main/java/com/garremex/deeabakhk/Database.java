/*
 * Holds static track tables that MainActivity reads: TAWFEEQ_AS_SAYEGH lists 29 audio asset paths,
 * surahNamesArb the 29 display names passed to the player, and surahNamesEng 29 English names.
 * Position i in each array describes the same track, and the next and previous logic depends on
 * this when it reads names and paths at one shared index.
 */
package com.garremex.deeabakhk;

public class Database {

    public static String QARI_NAMES_ARB = "";


    /**
     * Relative paths numbered 001 to 029; entry i is played as surahUrlsList.get(i), so the order
     * must match the name arrays.
     */
    public static final String[] TAWFEEQ_AS_SAYEGH = {
            "audio/001.mp3",
            "audio/002.mp3",
            "audio/003.mp3",
            "audio/004.mp3",
            "audio/005.mp3",
            "audio/006.mp3",
            "audio/007.mp3",
            "audio/008.mp3",
            "audio/009.mp3",
            "audio/010.mp3",
            "audio/011.mp3",
            "audio/012.mp3",
            "audio/013.mp3",
            "audio/014.mp3",
            "audio/015.mp3",
            "audio/016.mp3",
            "audio/017.mp3",
            "audio/018.mp3",
            "audio/019.mp3",
            "audio/020.mp3",
            "audio/021.mp3",
            "audio/022.mp3",
            "audio/023.mp3",
            "audio/024.mp3",
            "audio/025.mp3",
            "audio/026.mp3",
            "audio/027.mp3",
            "audio/028.mp3",
            "audio/029.mp3",
    };



    /**
     * Read by MainActivity's receiver at currentStationIndex; each name starts with its one-based
     * position, so index 1 begins with "2--".
     */
    public static final String[] surahNamesArb = {
          "001--العالم الله",
          "2--أنا عايش",
          "3--أوعدنى",
          "4--تملى معاااااك",
          "5--راجعين",
          "6--شوقنا",
          "7--عايزين يغيروك",
          "8--علم قلبى",
          "9--علمنى هواك",
          "10--عمرو دياب - انت مغرور - MP3",
          "11--عمرو دياب - باين حبيت - MP3",
          "12--عمرو دياب - تعالي - MP3",
          "13--عمرو دياب - قالك ندم - MP3",
          "14--عمرو دياب - كل حياتي - MP3",
          "15--عمرو دياب - كنت في بالي - MP3",
          "16--عمرو دياب - ملاك الحسن - MP3",
          "17--عمرو دياب - يتعلموا - MP3",
          "18--عودوني",
          "19--قلى الوداع",
          "20--كلهم",
          "21--لو عشقانى",
          "22--ليله من عمري",
          "23--ليلى نهارى",
          "24--مش هضعف",
          "25--من أول مرة",
          "26--ميال",
          "27--نفس المكان",
          "28--نور العين",
          "29--يومنهم",
   };


    /**
     * Some names repeat at different indices, such as "At-Tin" at 6 and 8, so a name does not
     * identify a position.
     */
    public static final String[] surahNamesEng = {
            "Fajr",
            "Balad",
            "Ash-Shams",
            "Layl",
            "Adh-Dhuha",
            "Inshirah",
            "At-Tin",
            "‘Alaq",
            "At-Tin",
            "Qadar",
            "Bayinah",
            "Az-Zalzalah",
            "‘Adiyah",
            "Qari’ah",
            "At-Takathur",
            "‘Asr",
            "Humazah",
            "Fil",
            "Quraish",
            "Ma’un",
            "Kauthar",
            "Kafirun",
            "An-Nasr",
            "Masad",
            "Kauthar",
            "Kafirun",
            "An-Nasr",
            "Masad",
            "An-Nas"
    };


    }
