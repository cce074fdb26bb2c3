package country

import com.jaldeno.atom.ui.login.compose.selectcountry.RegisterCountry

/**
 * The countries a terminal can be registered in, one label a line in the countries.txt shipped beside this class.
 */
object CountryRepository {
	fun countries(): List<RegisterCountry> =
		javaClass.getResourceAsStream("countries.txt")!!.bufferedReader().readLines()
			.filter { it.isNotBlank() }
			.map { RegisterCountry(it) }
}
