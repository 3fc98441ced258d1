// Copies src/main/java to target/app-src, less the files listed in build/pending.txt (one path
// under src/main/java a line), which the build leaves out.
File src = new File(project.basedir, 'src/main/java')
File out = new File(project.build.directory, 'app-src')
def pending = new File(project.basedir, 'build/pending.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
out.deleteDir()
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    String rel = src.toPath().relativize(f.toPath()).toString()
    if (rel in pending) return
    File o = new File(out, rel); o.parentFile.mkdirs(); o.bytes = f.bytes
}
log.info("pending: ${pending.size()} files of src/main/java left out, see build/pending.txt")
