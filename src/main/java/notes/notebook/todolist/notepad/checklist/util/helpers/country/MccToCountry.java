package notes.notebook.todolist.notepad.checklist.util.helpers.country;

import android.util.SparseArray;

/**
 * Maps three-digit mobile country codes to lowercase two-letter country codes. Several codes share
 * one country, so the mapping cannot be reversed to a single code.
 */
public class MccToCountry {
    /**
     * int keys avoid boxing. The table is filled once in the static block and only read after
     * that.
     */
    private static final SparseArray<String> mccToCountry = new SparseArray<>();

    static {
        // Europe
        mccToCountry.put(202, "gr"); // Greece
        mccToCountry.put(204, "nl"); // Netherlands
        mccToCountry.put(206, "be"); // Belgium
        mccToCountry.put(208, "fr"); // France
        mccToCountry.put(212, "mc"); // Monaco
        mccToCountry.put(213, "ad"); // Andorra
        mccToCountry.put(214, "es"); // Spain
        mccToCountry.put(216, "hu"); // Hungary
        mccToCountry.put(218, "ba"); // Bosnia and Herzegovina
        mccToCountry.put(219, "hr"); // Croatia
        mccToCountry.put(220, "rs"); // Serbia
        mccToCountry.put(222, "it"); // Italy
        mccToCountry.put(225, "va"); // Vatican City
        mccToCountry.put(226, "ro"); // Romania
        mccToCountry.put(228, "ch"); // Switzerland
        mccToCountry.put(230, "cz"); // Czech Republic
        mccToCountry.put(231, "sk"); // Slovakia
        mccToCountry.put(232, "at"); // Austria
        // 234 and 235 both give "gb".
        mccToCountry.put(234, "gb"); // United Kingdom
        mccToCountry.put(235, "gb"); // United Kingdom
        mccToCountry.put(238, "dk"); // Denmark
        mccToCountry.put(240, "se"); // Sweden
        mccToCountry.put(242, "no"); // Norway
        mccToCountry.put(244, "fi"); // Finland
        mccToCountry.put(246, "lt"); // Lithuania
        mccToCountry.put(247, "lv"); // Latvia
        mccToCountry.put(248, "ee"); // Estonia
        mccToCountry.put(250, "ru"); // Russia
        mccToCountry.put(255, "ua"); // Ukraine
        mccToCountry.put(257, "by"); // Belarus
        mccToCountry.put(259, "md"); // Moldova
        mccToCountry.put(260, "pl"); // Poland
        mccToCountry.put(262, "de"); // Germany
        mccToCountry.put(266, "gi"); // Gibraltar
        mccToCountry.put(268, "pt"); // Portugal
        mccToCountry.put(270, "lu"); // Luxembourg
        mccToCountry.put(272, "ie"); // Ireland
        mccToCountry.put(274, "is"); // Iceland
        mccToCountry.put(276, "al"); // Albania
        mccToCountry.put(278, "mt"); // Malta
        mccToCountry.put(280, "cy"); // Cyprus
        mccToCountry.put(282, "ge"); // Georgia
        mccToCountry.put(283, "am"); // Armenia
        mccToCountry.put(284, "bg"); // Bulgaria
        mccToCountry.put(286, "tr"); // Turkey
        mccToCountry.put(288, "fo"); // Faroe Islands
        // Abkhazia is folded into "ge", so 282 and 289 give the same answer.
        mccToCountry.put(289, "ge"); // Abkhazia (Georgia)
        mccToCountry.put(290, "gl"); // Greenland
        mccToCountry.put(292, "sm"); // San Marino
        mccToCountry.put(293, "si"); // Slovenia
        mccToCountry.put(294, "mk"); // North Macedonia
        mccToCountry.put(295, "li"); // Liechtenstein
        mccToCountry.put(297, "me"); // Montenegro

        // North America
        mccToCountry.put(302, "ca"); // Canada
        mccToCountry.put(308, "pm"); // Saint Pierre and Miquelon
        // 310 through 316 all give "us". Codes between 317 and 329 are absent and return null.
        mccToCountry.put(310, "us"); // United States
        mccToCountry.put(311, "us");
        mccToCountry.put(312, "us");
        mccToCountry.put(313, "us");
        mccToCountry.put(314, "us");
        mccToCountry.put(315, "us");
        mccToCountry.put(316, "us");
        mccToCountry.put(330, "pr"); // Puerto Rico
        mccToCountry.put(332, "vi"); // US Virgin Islands
        mccToCountry.put(334, "mx"); // Mexico
        mccToCountry.put(338, "jm"); // Jamaica
        mccToCountry.put(340, "gp"); // Guadeloupe
        mccToCountry.put(342, "bb"); // Barbados
        mccToCountry.put(344, "ag"); // Antigua and Barbuda
        mccToCountry.put(346, "ky"); // Cayman Islands
        mccToCountry.put(348, "vg"); // British Virgin Islands
        mccToCountry.put(350, "bm"); // Bermuda
        mccToCountry.put(352, "gd"); // Grenada
        mccToCountry.put(354, "ms"); // Montserrat
        mccToCountry.put(356, "kn"); // Saint Kitts and Nevis
        mccToCountry.put(358, "lc"); // Saint Lucia
        mccToCountry.put(360, "vc"); // Saint Vincent and the Grenadines
        mccToCountry.put(362, "ai"); // Anguilla
        mccToCountry.put(363, "aw"); // Aruba
        mccToCountry.put(364, "bs"); // Bahamas
        // 365 repeats "ai" from 362, so both codes give the same result.
        mccToCountry.put(365, "ai"); // Anguilla
        mccToCountry.put(366, "dm"); // Dominica
        mccToCountry.put(368, "cu"); // Cuba
        mccToCountry.put(370, "do"); // Dominican Republic
        mccToCountry.put(372, "ht"); // Haiti
        mccToCountry.put(374, "tt"); // Trinidad and Tobago
        mccToCountry.put(376, "tc"); // Turks and Caicos Islands

        // Asia
        mccToCountry.put(400, "az"); // Azerbaijan
        mccToCountry.put(401, "kz"); // Kazakhstan
        mccToCountry.put(402, "bt"); // Bhutan
        // 404 and 405 both give "in".
        mccToCountry.put(404, "in"); // India
        mccToCountry.put(405, "in"); // India
        mccToCountry.put(410, "pk"); // Pakistan
        mccToCountry.put(412, "af"); // Afghanistan
        mccToCountry.put(413, "lk"); // Sri Lanka
        mccToCountry.put(414, "mm"); // Myanmar
        mccToCountry.put(415, "lb"); // Lebanon
        mccToCountry.put(416, "jo"); // Jordan
        mccToCountry.put(417, "sy"); // Syria
        mccToCountry.put(418, "iq"); // Iraq
        mccToCountry.put(419, "kw"); // Kuwait
        mccToCountry.put(420, "sa"); // Saudi Arabia
        mccToCountry.put(421, "ye"); // Yemen
        mccToCountry.put(422, "om"); // Oman
        mccToCountry.put(423, "ps"); // Palestine
        mccToCountry.put(424, "ae"); // United Arab Emirates
        mccToCountry.put(425, "il"); // Israel
        mccToCountry.put(426, "bh"); // Bahrain
        mccToCountry.put(427, "qa"); // Qatar
        mccToCountry.put(428, "mn"); // Mongolia
        mccToCountry.put(429, "np"); // Nepal
        // 424, 430 and 431 all give "ae".
        mccToCountry.put(430, "ae"); // United Arab Emirates
        mccToCountry.put(431, "ae"); // United Arab Emirates
        mccToCountry.put(432, "ir"); // Iran
        mccToCountry.put(434, "uz"); // Uzbekistan
        mccToCountry.put(436, "tj"); // Tajikistan
        mccToCountry.put(437, "kg"); // Kyrgyzstan
        mccToCountry.put(438, "tm"); // Turkmenistan
        // 440 and 441 both give "jp".
        mccToCountry.put(440, "jp"); // Japan
        mccToCountry.put(441, "jp"); // Japan
        mccToCountry.put(450, "kr"); // South Korea
        mccToCountry.put(452, "vn"); // Vietnam
        mccToCountry.put(454, "hk"); // Hong Kong
        mccToCountry.put(455, "mo"); // Macau
        mccToCountry.put(456, "kh"); // Cambodia
        mccToCountry.put(457, "la"); // Laos
        // 460 and 461 both give "cn".
        mccToCountry.put(460, "cn"); // China
        mccToCountry.put(461, "cn"); // China
        mccToCountry.put(466, "tw"); // Taiwan
        mccToCountry.put(467, "kp"); // North Korea
        mccToCountry.put(470, "bd"); // Bangladesh
        mccToCountry.put(472, "mv"); // Maldives

        // Southeast Asia and Oceania
        mccToCountry.put(502, "my"); // Malaysia
        mccToCountry.put(505, "au"); // Australia
        mccToCountry.put(510, "id"); // Indonesia
        mccToCountry.put(514, "tl"); // Timor-Leste
        mccToCountry.put(515, "ph"); // Philippines
        mccToCountry.put(520, "th"); // Thailand
        mccToCountry.put(525, "sg"); // Singapore
        mccToCountry.put(528, "bn"); // Brunei
        mccToCountry.put(530, "nz"); // New Zealand
        mccToCountry.put(534, "mp"); // Northern Mariana Islands
        mccToCountry.put(535, "gu"); // Guam
        mccToCountry.put(536, "nr"); // Nauru
        mccToCountry.put(537, "pg"); // Papua New Guinea
        mccToCountry.put(539, "to"); // Tonga
        mccToCountry.put(540, "sb"); // Solomon Islands
        mccToCountry.put(541, "vu"); // Vanuatu
        mccToCountry.put(542, "fj"); // Fiji
        mccToCountry.put(543, "wf"); // Wallis and Futuna
        mccToCountry.put(544, "as"); // American Samoa
        mccToCountry.put(545, "ki"); // Kiribati
        mccToCountry.put(546, "nc"); // New Caledonia
        mccToCountry.put(547, "pf"); // French Polynesia
        mccToCountry.put(548, "ck"); // Cook Islands
        mccToCountry.put(549, "ws"); // Samoa
        mccToCountry.put(550, "fm"); // Micronesia
        mccToCountry.put(551, "mh"); // Marshall Islands
        mccToCountry.put(552, "pw"); // Palau
        mccToCountry.put(553, "tv"); // Tuvalu
        mccToCountry.put(555, "nu"); // Niue

        // Africa
        mccToCountry.put(602, "eg"); // Egypt
        mccToCountry.put(603, "dz"); // Algeria
        mccToCountry.put(604, "ma"); // Morocco
        mccToCountry.put(605, "tn"); // Tunisia
        mccToCountry.put(606, "ly"); // Libya
        mccToCountry.put(607, "gm"); // Gambia
        mccToCountry.put(608, "sn"); // Senegal
        mccToCountry.put(609, "mr"); // Mauritania
        mccToCountry.put(610, "ml"); // Mali
        mccToCountry.put(611, "gn"); // Guinea
        mccToCountry.put(612, "ci"); // Ivory Coast
        mccToCountry.put(613, "bf"); // Burkina Faso
        mccToCountry.put(614, "ne"); // Niger
        mccToCountry.put(615, "tg"); // Togo
        mccToCountry.put(616, "bj"); // Benin
        mccToCountry.put(617, "mu"); // Mauritius
        mccToCountry.put(618, "lr"); // Liberia
        mccToCountry.put(619, "sl"); // Sierra Leone
        mccToCountry.put(620, "gh"); // Ghana
        mccToCountry.put(621, "ng"); // Nigeria
        mccToCountry.put(622, "td"); // Chad
        mccToCountry.put(623, "cf"); // Central African Republic
        mccToCountry.put(624, "cm"); // Cameroon
        mccToCountry.put(625, "cv"); // Cape Verde
        mccToCountry.put(626, "st"); // Sao Tome and Principe
        mccToCountry.put(627, "gq"); // Equatorial Guinea
        mccToCountry.put(628, "ga"); // Gabon
        mccToCountry.put(629, "cg"); // Congo
        mccToCountry.put(630, "cd"); // Democratic Republic of the Congo
        mccToCountry.put(631, "ao"); // Angola
        mccToCountry.put(632, "gw"); // Guinea-Bissau
        mccToCountry.put(633, "sc"); // Seychelles
        mccToCountry.put(634, "sd"); // Sudan
        mccToCountry.put(635, "rw"); // Rwanda
        mccToCountry.put(636, "et"); // Ethiopia
        mccToCountry.put(637, "so"); // Somalia
        mccToCountry.put(638, "dj"); // Djibouti
        mccToCountry.put(639, "ke"); // Kenya
        mccToCountry.put(640, "tz"); // Tanzania
        mccToCountry.put(641, "ug"); // Uganda
        mccToCountry.put(642, "bi"); // Burundi
        mccToCountry.put(643, "mz"); // Mozambique
        mccToCountry.put(645, "zm"); // Zambia
        mccToCountry.put(646, "mg"); // Madagascar
        mccToCountry.put(647, "re"); // Reunion
        mccToCountry.put(648, "zw"); // Zimbabwe
        mccToCountry.put(649, "na"); // Namibia
        mccToCountry.put(650, "mw"); // Malawi
        mccToCountry.put(651, "ls"); // Lesotho
        mccToCountry.put(652, "bw"); // Botswana
        mccToCountry.put(653, "sz"); // Swaziland
        mccToCountry.put(654, "km"); // Comoros
        mccToCountry.put(655, "za"); // South Africa
        mccToCountry.put(657, "er"); // Eritrea
        mccToCountry.put(659, "ss"); // South Sudan

        // Central and South America
        mccToCountry.put(702, "bz"); // Belize
        mccToCountry.put(704, "gt"); // Guatemala
        mccToCountry.put(706, "sv"); // El Salvador
        mccToCountry.put(708, "hn"); // Honduras
        mccToCountry.put(710, "ni"); // Nicaragua
        mccToCountry.put(712, "cr"); // Costa Rica
        mccToCountry.put(714, "pa"); // Panama
        mccToCountry.put(716, "pe"); // Peru
        mccToCountry.put(722, "ar"); // Argentina
        mccToCountry.put(724, "br"); // Brazil
        mccToCountry.put(730, "cl"); // Chile
        mccToCountry.put(732, "co"); // Colombia
        mccToCountry.put(734, "ve"); // Venezuela
        mccToCountry.put(736, "bo"); // Bolivia
        mccToCountry.put(738, "gy"); // Guyana
        mccToCountry.put(740, "ec"); // Ecuador
        mccToCountry.put(742, "gf"); // French Guiana
        mccToCountry.put(744, "py"); // Paraguay
        mccToCountry.put(746, "sr"); // Suriname
        mccToCountry.put(748, "uy"); // Uruguay
        mccToCountry.put(750, "fk"); // Falkland Islands
    }

    /**
     * Returns null for 0, for a negative value and for any code missing from the table, for
     * example 201 or 999. Callers must handle null. Zero would also miss the table, so the
     * explicit check gives the same null either way.
     */
    public static String getCountryCode(int mcc) {
        return mcc != 0 ? mccToCountry.get(mcc) : null;
    }
}
